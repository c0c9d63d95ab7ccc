/*
 * Data holds the signed-in user's identity, token and money. Coin, balance, phone and name are the
 * only fields with setters; id, token, profile path and both channel ids are set only when Gson
 * reads a reply or the stored JSON.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Login reply. The whole bean is stored as JSON under "yuelangame_userinfo" and handed to H5 pages,
 * so the field names are part of that contract too.
 */
public class UserBean extends BaseBean<UserBean.Data> {

    public static class Data {
        private int id;
        private String token;
        private double coin;
        private double balance;
        private String phone;
        private String name;
        private String profilePath;
        /**
         * Renaming any field changes its JSON key, so a copy stored under the old name would no
         * longer fill that field when read back.
         */
        private int qudaoId;
        private int managerQudaoId;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public double getCoin() {
            return coin;
        }

        /**
         * Changes only this object; the JSON already stored stays as it was until it is written
         * again.
         */
        public void setCoin(double coin) {
            this.coin = coin;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfilePath() {
            return profilePath;
        }

        public int getQudaoId() {
            return qudaoId;
        }

        public int getManagerQudaoId() {
            return managerQudaoId;
        }
    }
}
