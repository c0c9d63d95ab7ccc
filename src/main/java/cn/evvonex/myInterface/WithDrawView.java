/*
 * View contract extending BaseView that receives an account string and a numeric id.
 */
package cn.evvonex.myInterface;

import cn.evvonex.base.BaseView;

public interface WithDrawView extends BaseView {

    void alipayUserId(String account,long id);
}
