/*
 * Contract for participation-record list items in a multi-type adapter, declaring two item-type
 * constants and read-only accessors for each record field.
 */
package cn.evvonex.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @description: <我的参与记录的基接口>
 **/
public interface BaseParticipationRecordBean extends MultiItemEntity {

    int YUELAN_GAME = 1;
    int DUOYOU_YUELAN_GAME = 2;

    int lineStatus();
    int baseActivityId();
    long basePlatformId();
    String title();
    String  icon();
    int  endDay();
    double  income();
    int  qishu();
    int  platformtype();
    double totalMoney();

}
