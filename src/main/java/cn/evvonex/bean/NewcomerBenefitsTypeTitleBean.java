package cn.evvonex.bean;

import cn.evvonex.base.BaseNewComerBenefitsMultiItemBean;

/**
 * Section title row of the newcomer-benefit list. Built on the client; type is one of the title
 * constants.
 */
public class NewcomerBenefitsTypeTitleBean extends BaseNewComerBenefitsMultiItemBean {

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public long basePlatformId() {
        return 0;
    }
}
