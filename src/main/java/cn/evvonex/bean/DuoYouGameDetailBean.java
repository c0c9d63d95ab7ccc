/*
 * Detail of one game on the game-task platform, with no code/msg envelope. data holds the advert,
 * meaning the game's name, package, download link, icon, size, price and end of service, plus its
 * list of reward-rule categories. Every field is filled by parsing and exposed by getter only.
 */
package cn.evvonex.bean;

import java.util.List;

/**
 * Game detail from the game-task platform: the game itself and its reward rules.
 */
public class DuoYouGameDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Advert advert;
        /**
         * Each category is a Parcelable DuoYouRulesBean, so it can be handed to a tab without
         * conversion.
         */
        private List<DuoYouRulesBean> rules;

        public Advert getAdvert() {
            return advert;
        }

        public List<DuoYouRulesBean> getRules() {
            return rules;
        }
    }

    public static class Advert {
        private String title;
        private String package_name;
        private String package_url;
        private String product_icon;
        private String package_size;
        /**
         * A double, so amounts such as 0.1 are stored inexactly.
         */
        private double price;
        // Epoch seconds.
        private long serve_end;

        public String getTitle() {
            return title;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getPackage_url() {
            return package_url;
        }

        public String getProduct_icon() {
            return product_icon;
        }

        public String getPackage_size() {
            return package_size;
        }

        public double getPrice() {
            return price;
        }

        public long getServe_end() {
            // Seconds, so millisecond APIs need it times 1000, e.g. 1700000000 becomes
            // 1700000000000.
            return serve_end;
        }
    }
}
