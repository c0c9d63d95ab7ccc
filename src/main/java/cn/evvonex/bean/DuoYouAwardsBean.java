/*
 * Award records read from the game-task platform, not wrapped in the code/msg envelope of BaseBean
 * replies. Every field is filled by parsing and has a getter only.
 */
package cn.evvonex.bean;

import java.util.List;

/**
 * Award records from the game-task platform.
 */
public class DuoYouAwardsBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String product_icon;
        private String title;
        /**
         * Kept as a double, so amounts such as 0.3 are stored inexactly.
         */
        private double member_income;
        // Epoch seconds as a string.
        private String created;
        private String award_content;
        private int period;

        public String getProduct_icon() {
            return product_icon;
        }

        public String getTitle() {
            return title;
        }

        public double getMember_income() {
            return member_income;
        }

        /**
         * Text, so it must be turned into a number before date use, e.g. "1600000000" parses to
         * 1600000000 seconds, or 1600000000000 milliseconds.
         */
        public String getCreated() {
            return created;
        }

        public String getAward_content() {
            return award_content;
        }

        public int getPeriod() {
            return period;
        }
    }
}
