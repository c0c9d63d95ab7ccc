/*
 * Carries the newcomer-benefit game reply as three lists, and every element of each list is a
 * BaseNewComerBenefitsMultiItemBean row that reports its own row type through type() and a
 * platform id through basePlatformId(). Allowed games report YUELAN_GAME, rewarded games
 * KEEPTRYING_YUELAN_GAME and forbidden games NO_KEEPTRYING_YUELAN_GAME, so rows of all three
 * sections and the NewcomerBenefitsTypeTitleBean title rows share one base type and differ only by
 * type(). Of the three row classes, only MyRewards returns a platform id from the reply; the other
 * two return 0.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseNewComerBenefitsMultiItemBean;

import java.util.List;

/**
 * Newcomer-benefit games, in three sections: allowed, already rewarded, not allowed.
 */
public class NewcomerBenefitsGameInfoBean extends BaseBean<NewcomerBenefitsGameInfoBean.Data> {

    public static class Data {
        /**
         * Gson leaves a list null when the reply omits its key, so any of the three may be null
         * and callers must check before iterating.
         */
        private List<AllowDetail> allowList;
        private List<MyRewards> myRewards;
        private List<ForbidDetail> forbidList;

        public List<AllowDetail> getAllowList() {
            return allowList;
        }

        public List<MyRewards> getMyRewards() {
            return myRewards;
        }

        public List<ForbidDetail> getForbidList() {
            return forbidList;
        }
    }

    /**
     * A game the user may take part in.
     */
    public static class AllowDetail extends BaseNewComerBenefitsMultiItemBean {
        private String platformName;
        private String logoUrl;
        private double taskIncome;
        private String taskDescription;
        private String downloadUrl;
        private String packageName;
        // 0 take part, 1 reward can be claimed, 2 claimed.
        private int status;

        public String getPlatformName() {
            return platformName;
        }

        /**
         * Platform name, download URL and status of an allowed game are the only values here with
         * setters, so the client can change such a row in place.
         */
        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public double getTaskIncome() {
            return taskIncome;
        }

        public String getTaskDescription() {
            return taskDescription;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Takes the status codes listed above the field; type() stays YUELAN_GAME whatever the
         * status is.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int type() {
            return YUELAN_GAME;
        }

        @Override
        public long basePlatformId() {
            // The allow list carries no platform id, so every allowed row reports 0 and code keyed
            // on basePlatformId cannot tell two allowed rows apart.
            return 0;
        }
    }

    /**
     * A game the user was already rewarded for. A click opens its detail page.
     */
    public static class MyRewards extends BaseNewComerBenefitsMultiItemBean {
        private long platformId;
        private String platformName;
        private String logoUrl;
        private double taskIncome;
        private String taskDescription;

        public String getPlatformName() {
            return platformName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public double getTaskIncome() {
            return taskIncome;
        }

        public String getTaskDescription() {
            return taskDescription;
        }

        @Override
        public int type() {
            return KEEPTRYING_YUELAN_GAME;
        }

        @Override
        public long basePlatformId() {
            // Of the three row types, this is the only one whose id comes from the reply instead
            // of a fixed 0.
            return platformId;
        }
    }

    /**
     * A game this phone may not take part in.
     */
    public static class ForbidDetail extends BaseNewComerBenefitsMultiItemBean {
        private String platformName;
        private String logoUrl;
        private double taskIncome;

        public String getPlatformName() {
            return platformName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public double getTaskIncome() {
            return taskIncome;
        }

        @Override
        public int type() {
            return NO_KEEPTRYING_YUELAN_GAME;
        }

        @Override
        public long basePlatformId() {
            // Forbidden rows also carry no id, so they report 0 like the allowed rows.
            return 0;
        }
    }
}
