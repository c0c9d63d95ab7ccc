/*
 * Carries the video feed as a list of VideoData, one per video, each holding five strings taken as
 * sent: source, caption, avatar, like count and author name.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * Short videos for the video feed.
 */
public class ShortVideoBean extends BaseBean<List<ShortVideoBean.VideoData>> {

    public static class VideoData {
        /**
         * Gson matches fields to JSON keys by name, so the "vedio" spelling must stay as it is or
         * these fields stop being filled.
         */
        private String vedioSrc;
        // HTML text.
        private String vedioContent;
        private String avatar;
        // Like count as text.
        private String vedioLike;
        private String name;

        public String getVedioSrc() {
            return vedioSrc;
        }

        public String getVedioContent() {
            return vedioContent;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVedioLike() {
            return vedioLike;
        }

        public String getName() {
            return name;
        }
    }
}
