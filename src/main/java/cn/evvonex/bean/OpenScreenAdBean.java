package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * Splash-screen ads. Only the first one is shown.
 */
public class OpenScreenAdBean extends BaseBean<List<OpenScreenAdBean.Data>> {

    public static class Data {
        private String imgUrl;
        // Page opened when the ad is tapped.
        private String openUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOpenUrl() {
            return openUrl;
        }
    }
}
