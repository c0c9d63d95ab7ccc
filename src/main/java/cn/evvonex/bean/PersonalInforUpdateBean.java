/*
 * Wraps the profile reply in BaseBean, and Data has getters only, so callers show the values as
 * the server sent them, with sex as a 0 or 1 code and birth as a date string.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * The user's profile, as read or just updated.
 */
public class PersonalInforUpdateBean extends BaseBean<PersonalInforUpdateBean.Data> {

    public static class Data {
        private double coin;
        private String name;
        // 0 female, 1 male.
        private int sex;
        // yyyy-MM-dd
        private String birth;
        private String job;

        public double getCoin() {
            return coin;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getJob() {
            return job;
        }
    }
}
