/*
 * Declares the DuoYou API's GET endpoints as Retrofit methods, each returning an Observable of a
 * response bean. Every call takes a caller-built QueryMap, and each map entry becomes one query
 * parameter. getGameDetail also puts advert_id into the path.
 */
package cn.evvonex.network;

import cn.evvonex.bean.DuoYouAwardsBean;
import cn.evvonex.bean.DuoYouBannerBean;
import cn.evvonex.bean.DuoYouGameAccountInfo;
import cn.evvonex.bean.DuoYouGameDetailBean;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.DuoYouParticipationRecordBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * ServiceFactory creates this from the Retrofit instance with the DuoYou base URL and converter.
 * The same relative path therefore reaches a different host than the app API.
 */
public interface DuoYouRetrofitService {
    //游戏列表
    @GET("api/list")
    Observable<DuoYouGamesBean> getGameLis(@QueryMap Map<String, Object> params);

    //推荐游戏列表
    @GET("api/recommends")
    Observable<DuoYouGamesBean> getRecommendGames(@QueryMap Map<String, Object> params);

    //做任务赚钱游戏列表
    @GET("api/fast_earn")
    Observable<DuoYouGamesBean> getMakequickGames(@QueryMap Map<String, Object> params);

    //游戏详情
    @GET("api/advert/{advert_id}")
    Observable<DuoYouGameDetailBean> getGameDetail(@Path("advert_id") long advert_id, @QueryMap Map<String, Object> params);

    //广告列表搜索
    @GET("api/search")
    Observable<DuoYouGamesBean> searchGame(@QueryMap Map<String, Object> params);

    //账号游戏信息
    @GET("api/account")
    Observable<DuoYouGameAccountInfo> getAccountGameInfo(@QueryMap Map<String, Object> params);

    /**
     * 参与记录
     */
    @GET("api/attends")
    Observable<DuoYouParticipationRecordBean> getDuoYouParticipationRecord(
            @QueryMap Map<String, Object> params);

    /**
     * 中奖记录
     */
    @GET("api/awards")
    Observable<DuoYouAwardsBean> getAwardsRecord(@QueryMap Map<String, Object> params);

    /**
     * 轮播图
     */
    @GET("api/banners")
    Observable<DuoYouBannerBean> getBanner(
            @QueryMap Map<String, Object> params);







}
