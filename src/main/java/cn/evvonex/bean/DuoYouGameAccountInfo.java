package cn.evvonex.bean;

import java.util.Map;

/**
 * The user's account in a platform game. Also posted sticky on RxBus.
 */
public class DuoYouGameAccountInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        // Keys are rule ids as decimal strings.
        private Map<String, String> my_awards;

        public Map<String, String> getMy_awards() {
            return my_awards;
        }
    }
}
