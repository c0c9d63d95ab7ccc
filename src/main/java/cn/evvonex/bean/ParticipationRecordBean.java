/*
 * Carries the participation reply as a list of Data records, each of which implements
 * BaseParticipationRecordBean so the list code can read any record through that interface's
 * neutral accessors. Data maps those accessors onto its own reply fields, with a fixed item type
 * and a fixed line status of 0.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseParticipationRecordBean;

import java.util.List;

/**
 * Own-platform games the user took part in.
 */
public class ParticipationRecordBean extends BaseBean<List<ParticipationRecordBean.Data>> {

    /**
     * One record, a row of item type 1.
     */
    public static class Data implements BaseParticipationRecordBean {
        /**
         * platformId is a long, while activityId is an int; the accessors below keep those types.
         */
        private long platformId;
        private int platformType;
        private int activityId;
        private String name;
        private String logoUrl;
        private double winMoney;
        private int endDays;
        private double taskTotalMoney;
        /**
         * Returned unchanged by qishu().
         */
        private int qishu;

        public long getPlatformId() {
            return platformId;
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

        public double getWinMoney() {
            return winMoney;
        }

        public int getEndDays() {
            return endDays;
        }

        public double getTaskTotalMoney() {
            return taskTotalMoney;
        }

        public int getQishu() {
            return qishu;
        }

        @Override
        public int getItemType() {
            return YUELAN_GAME;
        }

        /**
         * These records carry no line status. 0 is returned.
         */
        @Override
        public int lineStatus() {
            return 0;
        }

        @Override
        public int baseActivityId() {
            return activityId;
        }

        @Override
        public long basePlatformId() {
            return platformId;
        }

        /**
         * The interface's title is the record's name.
         */
        @Override
        public String title() {
            return name;
        }

        @Override
        public String icon() {
            return logoUrl;
        }

        @Override
        public int endDay() {
            // endDays is passed through without conversion.
            return endDays;
        }

        /**
         * income() is the amount won, winMoney; the task's full amount is returned separately by
         * totalMoney(), so swapping the two would show the total as earned.
         */
        @Override
        public double income() {
            return winMoney;
        }

        @Override
        public int qishu() {
            return qishu;
        }

        @Override
        public int platformtype() {
            // Note the lower-case interface name, platformtype, which maps to platformType.
            return platformType;
        }

        @Override
        public double totalMoney() {
            return taskTotalMoney;
        }
    }
}
