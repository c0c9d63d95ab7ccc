package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * The two video sign-in slots, with today's use of each. Callers read entries 0 and 1.
 */
public class SignInDataBean extends BaseBean<List<SignInDataBean.Data>> {

    public static class Data {
        private int type;
        // Sign-ins allowed and done today.
        private int limit;
        private int current;
        private double minCoin;
        private double maxCoin;

        public int getType() {
            return type;
        }

        public int getLimit() {
            return limit;
        }

        public int getCurrent() {
            return current;
        }

        public double getMinCoin() {
            return minCoin;
        }

        public double getMaxCoin() {
            return maxCoin;
        }
    }
}
