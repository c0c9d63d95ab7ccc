/*
 * Holds the latest claimed-reward records as a list in which each record is also a
 * newcomer-benefit row of type LATEST_WITHDRAWAL_TYPE, so it fits into the same multi-item list as
 * the game rows. The fields have getters only, so they hold what the reply carried.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseNewComerBenefitsMultiItemBean;

import java.util.List;

/**
 * Latest newcomer rewards claimed by any user.
 */
public class NewcomerBenefitsReceiveRecordBean extends BaseBean<List<NewcomerBenefitsReceiveRecordBean.Data>> {

    public static class Data extends BaseNewComerBenefitsMultiItemBean {
        private String profilePath;
        private String name;
        private String platformName;
        private double taskIncome;
        // yyyy-MM-dd HH:mm
        private String created;

        public String getProfilePath() {
            return profilePath;
        }

        public String getName() {
            return name;
        }

        public String getPlatformName() {
            return platformName;
        }

        public double getTaskIncome() {
            return taskIncome;
        }

        public String getCreated() {
            return created;
        }

        @Override
        public int type() {
            return LATEST_WITHDRAWAL_TYPE;
        }

        @Override
        public long basePlatformId() {
            // A record names its platform only by text, so 0 is reported as the platform id.
            return 0;
        }
    }
}
