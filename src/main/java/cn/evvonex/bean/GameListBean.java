/*
 * Holds a list of own-platform games, wrapped in the BaseBean envelope. Each Data is both a row of
 * the home multi-item list and a Serializable value for Intent extras. Its three
 * BaseHomeMultiItemBean methods return the game's own platformType, activityId and id, while
 * ExchangeHistoryBean rows return 0 for all three.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseHomeMultiItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Own-platform game list (all games, by tag, search results).
 */
public class GameListBean extends BaseBean<List<GameListBean.Data>> {

    /**
     * One game, a row of item type 1. Serializable because it is passed in an Intent extra.
     */
    public static class Data implements BaseHomeMultiItemBean, Serializable {
        /**
         * Every field is a primitive or a String, so Serializable works here without any custom
         * code.
         */
        private long id;
        private int platformType;
        private int activityId;
        private String name;
        private String logoUrl;
        private String description;
        /**
         * A double, so totals such as 0.1 are stored inexactly.
         */
        private double taskTotalMoney;
        private int sessionNumber;
        private int num;
        private String apkSize;
        private String apkDownloadUrl;
        // yyyy-MM-dd HH:mm:ss
        private String taskEndTime;

        public long getId() {
            return id;
        }

        public int getPlatformType() {
            return platformType;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getDescription() {
            return description;
        }

        public double getTaskTotalMoney() {
            return taskTotalMoney;
        }

        public int getSessionNumber() {
            return sessionNumber;
        }

        public int getNum() {
            return num;
        }

        public String getApkSize() {
            return apkSize;
        }

        public String getApkDownloadUrl() {
            return apkDownloadUrl;
        }

        public String getTaskEndTime() {
            return taskEndTime;
        }

        @Override
        public int getItemType() {
            // YUELAN_GAME is a constant of BaseHomeMultiItemBean, visible here because Data
            // implements it.
            return YUELAN_GAME;
        }

        @Override
        public int platformtype() {
            // Returns the stored platformType, so list code can tell platforms apart without a
            // cast to GameListBean.Data.
            return platformType;
        }

        @Override
        public int baseActivityId() {
            return activityId;
        }

        @Override
        public long basePlatformId() {
            // Exposes the long id as the platform id, the same value getId returns.
            return id;
        }
    }
}
