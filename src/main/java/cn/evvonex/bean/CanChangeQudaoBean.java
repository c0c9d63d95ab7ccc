package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Reply whose data is a single boolean: whether the trial channel may be changed.
 */
public class CanChangeQudaoBean extends BaseBean<Boolean> {

    /**
     * A missing data counts as false.
     */
    public boolean isData() {
        return Boolean.TRUE.equals(getData());
    }
}
