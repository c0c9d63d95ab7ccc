package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Reply of the leaderboard request. No caller reads its data.
 */
public class LeaderboardBean extends BaseBean<Object> {
}
