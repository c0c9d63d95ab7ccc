/*
 * Contract for home list items in a multi-type adapter: three item-type constants plus accessors
 * for platform type, activity id and platform id.
 */
package cn.evvonex.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @description: <所有多类型Item的基Bean>
 **/
public interface  BaseHomeMultiItemBean extends MultiItemEntity{

    int YUELAN_GAME = 1;
    int DUOYOU_YUELAN_GAME = 2;
    int LATEST_WITHDRAWAL_TYPE = 3;

    int platformtype();
    int baseActivityId();
    long basePlatformId();


}
