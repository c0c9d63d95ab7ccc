/*
 * Each invitee entry holds an int id, a display name and a registration date kept as text. Every
 * field is filled by parsing and has a getter only.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * One page of the users the current user invited.
 */
public class InviteFriendListBean extends BaseBean<List<InviteFriendListBean.Data>> {

    public static class Data {
        private int id;
        private String name;
        private String regDate;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRegDate() {
            return regDate;
        }
    }
}
