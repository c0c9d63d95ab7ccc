package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * One page of the income the current user earned from invited users.
 */
public class InviteFriendsIncomeListBean extends BaseBean<List<InviteFriendsIncomeListBean.Data>> {

    public static class Data {
        private String content;
        private double changeBefore;
        private String createTime;

        public String getContent() {
            return content;
        }

        public double getChangeBefore() {
            return changeBefore;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
