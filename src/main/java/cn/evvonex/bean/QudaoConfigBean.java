package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Reply of the channel config request. No caller reads its data.
 */
public class QudaoConfigBean extends BaseBean<Object> {
}
