package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseHomeMultiItemBean;

import java.util.List;

/**
 * Withdrawal records: the user's own history, or the latest withdrawals shown on the home list.
 */
public class ExchangeHistoryBean extends BaseBean<List<ExchangeHistoryBean.Data>> {

    /**
     * One withdrawal. On the home list it is a row of item type 3.
     */
    public static class Data implements BaseHomeMultiItemBean {
        private String orderId;
        // 10 WeChat, 20 Alipay.
        private int type;
        private double money;
        // 0 pending, 1 paid, 2 failed.
        private int status;
        // yyyy-MM-dd HH:mm:ss
        private String createTime;
        private String name;
        private String profilePath;

        public String getOrderId() {
            return orderId;
        }

        public int getType() {
            return type;
        }

        public double getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getProfilePath() {
            return profilePath;
        }

        @Override
        public int getItemType() {
            return LATEST_WITHDRAWAL_TYPE;
        }

        /**
         * A withdrawal belongs to no game, so the three ids are 0.
         */
        @Override
        public int platformtype() {
            return 0;
        }

        @Override
        public int baseActivityId() {
            return 0;
        }

        @Override
        public long basePlatformId() {
            return 0;
        }
    }
}
