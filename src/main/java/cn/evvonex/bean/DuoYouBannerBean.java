/*
 * Banner list of the game-task platform, with no code/msg envelope. Each entry gives an image, a
 * title and the advert id of its game.
 */
package cn.evvonex.bean;

import java.util.List;

/**
 * Home banner entries from the game-task platform.
 */
public class DuoYouBannerBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String image;
        private String title;
        /**
         * A long, matching the width the platform sends for advert ids.
         */
        private long advert_id;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public long getAdvert_id() {
            return advert_id;
        }
    }
}
