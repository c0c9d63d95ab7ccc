package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Reply of the IP check request. No caller reads its data.
 */
public class ToutiaoIpCheckBean extends BaseBean<Object> {
}
