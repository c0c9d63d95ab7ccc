/*
 * Abstract item for a multi-type list adapter. getItemType() returns whatever type() a subclass
 * gives, and the constants 1 to 7 here name the view types. Each item also carries a mutable
 * progress value, 0 by default, and a platform id.
 */
package cn.evvonex.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @description: <多类型Adapter的基Bean>
 **/
public abstract class BaseNewComerBenefitsMultiItemBean implements MultiItemEntity {

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public static final int YUELAN_GAME = 1;
    public static final int KEEPTRYING_YUELAN_GAME_TITLE = 2;
    public static final int KEEPTRYING_YUELAN_GAME = 3;
    public static final int NO_KEEPTRYING_YUELAN_GAME_TITLE = 4;
    public static final int NO_KEEPTRYING_YUELAN_GAME = 5;
    public static final int LATEST_WITHDRAWAL_TITLE_TYPE = 6;
    public static final int LATEST_WITHDRAWAL_TYPE = 7;
    /**
     * Delegating to type() lets each subclass fix its own view type while the adapter reads it
     * through MultiItemEntity.
     */
    @Override
    public int getItemType() {
        return type();
    }
    public abstract int type();
    public abstract long basePlatformId();
}
