package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * The user's account in an own-platform game. Also posted sticky on RxBus; an empty instance
 * means no account.
 */
public class GameAccountInfo extends BaseBean<GameAccountInfo.Data> {

    public static class Data {
        // Lines of text shown as they are.
        private List<String> accountInfo;
        // Ids of the task entries already rewarded.
        private List<Long> myAwards;

        public List<String> getAccountInfo() {
            return accountInfo;
        }

        public List<Long> getMyAwards() {
            return myAwards;
        }
    }
}
