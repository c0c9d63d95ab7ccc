package cn.evvonex.base;

/**
 * @description: <游戏列表数据的基接口>
 **/
public interface BaseGameListBean {

}
