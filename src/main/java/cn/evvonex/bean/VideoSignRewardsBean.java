package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * Result of a video sign-in: the slot signed, the coins won and the slots' new counts. Also an
 * RxBus event.
 */
public class VideoSignRewardsBean extends BaseBean<VideoSignRewardsBean.Data> {

    // Same value as SignInDataBean.Data type.
    private int signType;

    public int getSignType() {
        return signType;
    }

    public static class Data {
        private double coin;
        // Same order as SignInDataBean's list.
        private List<Item> data;

        public double getCoin() {
            return coin;
        }

        public List<Item> getData() {
            return data;
        }
    }

    public static class Item {
        private int current;

        public int getCurrent() {
            return current;
        }
    }
}
