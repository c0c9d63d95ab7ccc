/*
 * Holds the endpoint, timeout and token cache lifetime that device initialisation reads; the
 * constructor sets defaults and the setters replace them before the object is passed in.
 */
package com.netease.mobsec.xs;

public class NTESCSConfig {

    public String url;
    public int timeout;
    public int cacheTime;
    /**
     * 使用默认参数
     */
    public NTESCSConfig(){
        url = decode(new char[]{},"");
        // Defaults are a 5000 timeout and a cache time of 0, which leaves token caching off.
        timeout = 5000;
        cacheTime = 0;
    }

    /**
     * 解码混淆的字符串
     */
    public static String decode(char[] chars, String key) {
        // Rewrites the array in place: chars above 0xFF are XORed with the key char's low byte,
        // others are bit-rotated and offset by index first, with the key reused cyclically by
        // index.
        int keyLength = key.length();
        for (int index = 0; index < chars.length; index++) {
            char ch = chars[index];
            if (ch > '\u00ff') {
                chars[index] = (char) ((ch ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int step1 = ((((ch << 7 | ch >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 110 & 0xff;
                int step2 = ((step1 << 7 & 0xff ^ step1 >> 1 & 0xff) & 0xff) - 146 & 0xff;
                chars[index] = (char) (((step2 << 5 & 0xff | step2 >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

}
