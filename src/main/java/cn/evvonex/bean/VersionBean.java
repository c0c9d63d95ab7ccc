/*
 * Holds a server response made of an integer code and a nested Data object, filled by Gson either
 * by field name or by the key in each @SerializedName. Data keeps contact details, Android version
 * strings, an APK download link, WeChat open-platform credentials, four partner configs and a
 * bottom-tab config, all as raw strings. Each partner getter parses its stored JSON string into a
 * Config on every call, and nothing is cached. Config and BottomNavigationConfig are plain holders
 * for those parsed or tab values.
 */
package cn.evvonex.bean;

import cn.evvonex.utils.GsonUtils;

import com.google.gson.annotations.SerializedName;

public class VersionBean {
    /**
     * Response status code; nothing in this class checks it, so callers decide which values count
     * as success.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String kefu_wechat;    //客服微信
        private String kefu_qq;        //客服QQ
        private String android_version_code;        //应用版本号：唯一
        private String android_lts_version_code;    //应用版本号：维护保留使用
        private String android_apk_download_url;    //应用更新链接,Android“同意”下载链接

        private String WxAppID;                     //微信开放平台appID
        private String WxAppSecret;                     //微信开放平台appSecret

        /**
         * Each partner config arrives as a JSON string under the key in its annotation and stays
         * unparsed until its getter is called.
         */
        @SerializedName("爱变现配置")
        private String aiBianXian;
        @SerializedName("一品兼职配置")
        private String yiPing;
        @SerializedName("蘑菇星球配置")
        private String moGu;
        @SerializedName("小满配置")
        private String xiaoMan;

        @SerializedName("底部标签配置")
        private String bottomNavigationConfig;

        private String oaidCert;

        public String getOaidCert() {
            return oaidCert;
        }

        public String getWxAppSecret() {
            return WxAppSecret;
        }

        public String getWxAppID() {
            return WxAppID;
        }

        public String getKefu_wechat() {
            return kefu_wechat;
        }

        public void setKefu_wechat(String kefu_wechat) {
            this.kefu_wechat = kefu_wechat;
        }

        public String getKefu_qq() {
            return kefu_qq;
        }

        public void setKefu_qq(String kefu_qq) {
            this.kefu_qq = kefu_qq;
        }

        public String getAndroid_apk_download_url() {
            return android_apk_download_url;
        }

        public void setAndroid_apk_download_url(String android_apk_download_url) {
            this.android_apk_download_url = android_apk_download_url;
        }

        public String getAndroid_version_code() {
            return android_version_code;
        }

        public void setAndroid_version_code(String android_version_code) {
            this.android_version_code = android_version_code;
        }

        public String getAndroid_lts_version_code() {
            return android_lts_version_code;
        }

        public void setAndroid_lts_version_code(String android_lts_version_code) {
            this.android_lts_version_code = android_lts_version_code;
        }

        /**
         * Runs GsonUtils.parseJSON on the stored string each time it is called, so every call
         * parses again; the next three getters work the same way on their own strings.
         */
        public Config getAiBianXian() {
            return GsonUtils.parseJSON(aiBianXian, Config.class);
        }

        public Config getYiPing() {
            return GsonUtils.parseJSON(yiPing, Config.class);
        }

        public Config getMoGu() {
            return GsonUtils.parseJSON(moGu, Config.class);
        }

        public Config getXiaoMan() {
            return GsonUtils.parseJSON(xiaoMan, Config.class);
        }

        /**
         * Unlike the partner getters, this one returns the raw string, and callers must parse it
         * themselves.
         */
        public String getBottomNavigationConfig() {
            return bottomNavigationConfig;
        }

        /**
         * Target type for the partner JSON strings; Gson matches the keys AppId, AppKey and
         * SecretKey case by case to the annotated fields.
         */
        public static class Config {
            @SerializedName("AppId")
            private String appId;
            @SerializedName("AppKey")
            private String appKey;
            @SerializedName("SecretKey")
            private String secretKey;

            public String getAppId() {
                return appId;
            }

            public String getAppKey() {
                return appKey;
            }

            public String getSecretKey() {
                return secretKey;
            }
        }

        /**
         * Holder for one bottom tab: a title, a web page address, logos for the checked and
         * unchecked states, and a boolean refresh flag.
         */
        public static class BottomNavigationConfig {
            private String title;
            private String webviewUrl;
            private String checkedButtonLogo;
            private String unCheckedButtonLogo;
            private boolean fabidRefresh;


            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setWebviewUrl(String webviewUrl) {
                this.webviewUrl = webviewUrl;
            }

            public String getWebviewUrl() {
                return webviewUrl;
            }

            public void setCheckedButtonLogo(String checkedButtonLogo) {
                this.checkedButtonLogo = checkedButtonLogo;
            }

            public String getCheckedButtonLogo() {
                return checkedButtonLogo;
            }

            public void setUnCheckedButtonLogo(String unCheckedButtonLogo) {
                this.unCheckedButtonLogo = unCheckedButtonLogo;
            }

            public String getUnCheckedButtonLogo() {
                return unCheckedButtonLogo;
            }

            public void setFabidRefresh(boolean fabidRefresh) {
                this.fabidRefresh = fabidRefresh;
            }

            public boolean getFabidRefresh() {
                return fabidRefresh;
            }

            /**
             * Text form for logging that lists every field, with the strings in quotes and the
             * flag bare.
             */
            @Override
            public String toString() {
                return "BottomNavigationConfig{" +
                        "title='" + title + '\'' +
                        ", webviewUrl='" + webviewUrl + '\'' +
                        ", checkedButtonLogo='" + checkedButtonLogo + '\'' +
                        ", unCheckedButtonLogo='" + unCheckedButtonLogo + '\'' +
                        ", fabidRefresh=" + fabidRefresh +
                        '}';
            }
        }
    }
}
