/*
 * Data holds the first sign-in date and the dates signed, all as strings, so a caller comparing
 * days must parse them; Gson leaves signRecord null if it is missing.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * The user's daily sign-in record. Dates are yyyy-MM-dd.
 */
public class SignRecordBean extends BaseBean<SignRecordBean.Data> {

    public static class Data {
        private String firstDate;
        private List<String> signRecord;

        public String getFirstDate() {
            return firstDate;
        }

        public List<String> getSignRecord() {
            return signRecord;
        }
    }
}
