/*
 * Each Data entry pairs the reward's text and creation-time string with its amount as a double;
 * the class only carries one page and does no paging itself.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * One page of the user's task rewards.
 */
public class TaskRecordBean extends BaseBean<List<TaskRecordBean.Data>> {

    public static class Data {
        private String content;
        private String createTime;
        private double money;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }
    }
}
