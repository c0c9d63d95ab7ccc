/*
 * Declares the app's own API endpoints as Retrofit methods. Each returns an RxJava Observable of a
 * typed bean, a raw ResponseBody, or a String. Most calls identify the user with token and tokenId
 * query parameters; others take a QueryMap built by the caller. A path without a leading slash
 * resolves under the base URL's path, a path starting with a slash replaces that path, and @Url
 * methods use the full URL given. ServiceFactory builds the instance that implements this.
 */
package cn.evvonex.network;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseResponseBean;
import cn.evvonex.bean.AlipayBean;
import cn.evvonex.bean.BookInfo;
import cn.evvonex.bean.CanChangeQudaoBean;
import cn.evvonex.bean.CaptchaBean;
import cn.evvonex.bean.CommonProblemBean;
import cn.evvonex.bean.ExchangeHistoryBean;
import cn.evvonex.bean.GameAccountInfo;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.bean.InviteFriendListBean;
import cn.evvonex.bean.InviteFriendsIncomeListBean;
import cn.evvonex.bean.LeaderboardBean;
import cn.evvonex.bean.NewcomerBenefitsGameInfoBean;
import cn.evvonex.bean.NewcomerBenefitsReceiveRecordBean;
import cn.evvonex.bean.OpenScreenAdBean;
import cn.evvonex.bean.ParticipationRecordBean;
import cn.evvonex.bean.PersonalInforUpdateBean;
import cn.evvonex.bean.QudaoConfigBean;
import cn.evvonex.bean.ShortVideoBean;
import cn.evvonex.bean.SignInDataBean;
import cn.evvonex.bean.SignRecordBean;
import cn.evvonex.bean.TaskRecordBean;
import cn.evvonex.bean.ToutiaoIpCheckBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VersionBean;
import cn.evvonex.bean.VideoSignRewardsBean;
import cn.evvonex.bean.VipInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Both Query and QueryMap values are turned into text. A long tokenId and a String tokenId
 * therefore reach the server the same way.
 */
public interface RetrofitService {

    /**
     * The phone number goes out as a query parameter on a relative path, so it keeps any path
     * prefix in the base URL.
     */
    @GET("m/send")
    Observable<CaptchaBean> getCaptcha(@Query("phone") String phone);

    @GET("/m/call")
    Observable<CaptchaBean> getaliyunCaptcha(@Query("phone") String phone);

    /**
     * The Java parameter loginType is sent under the query name platform.
     */
    @GET("m/login")
    Observable<UserBean> loginByCaptcha(@Query("uuid") String uuid, @Query("platform") String loginType, @Query("phone") String phone, @Query("param") String param);

    /**
     * Same path as the captcha login, but sent as a POST. Only the password goes in the
     * form-encoded body; uuid, platform and phone stay in the query string.
     */
    @FormUrlEncoded
    @POST("m/login")
    Observable<UserBean> phoneNumberPasswordLogin(@Query("uuid") String uuid, @Query("platform") String loginType, @Query("phone") String phone, @Field("password") String password);

    /**
     * Retrofit rejects a QueryMap with a null key or value, so every entry the caller puts in must
     * be non-null.
     */
    @GET("m/wechatLogin")
    Observable<UserBean> wechatLogin(@QueryMap Map<String, Object> params);

    /**
     * Guest login sends only the device uuid and platform, with no credentials.
     */
    @GET("m/guestLogin")
    Observable<UserBean> loginByTourist(@Query("uuid") String uuid, @Query("platform") String platform);

    @GET("api/bind")
    Observable<BaseBean> bindIphone(@QueryMap Map<String, Object> params);

    /**
     * Overload for a logged-in user: it calls the api path with token and tokenId.
     */
    @GET("api/config/bind/phone")
    Observable<BaseBean> forceBindingPhone(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * Overload with only installParam: it calls the m path. Java picks between the two by argument
     * types.
     */
    @GET("m/config/bind/phone")
    Observable<BaseBean> forceBindingPhone(@Query("installParam") String installParam);

    //签到
    @GET("api/user/sign")
    Observable<BaseBean> sign(@QueryMap Map<String, Object> params);

    //更新个人信息
    @GET("api/update/info")
    Observable<PersonalInforUpdateBean> updatePersonalInfo(@QueryMap Map<String, Object> params);

    //获取支付宝用户id
    @GET("/m/getAlipayInfo")
    Observable<AlipayBean> getAlipayInfo();

    /**
     * The user id parameter named uid is sent under the query name id.
     */
    @GET("api/user/info")
    Observable<PersonalInforUpdateBean> getPersonalInfo(@Query("token") String token, @Query("tokenId") long tokenId, @Query("id") long uid);

    /**
     * The leading slash makes this resolve from the host root, not under the base path.
     */
    @GET("/api/user/pay/bind/info")
    Observable<BaseBean> uploadAlipayUserId(@Query("token") String token, @Query("tokenId") long tokenId, @Query("alipayAccountId") String alipayAccountId);

    /**
     * Here uid is sent as uid, whereas getPersonalInfo sends the same value as id.
     */
    @GET("api/user/sign/record")
    Observable<SignRecordBean> signRecord(@Query("token") String token, @Query("tokenId") long tokenId, @Query("uid") long uid);

    /**
     * page selects which page of reward log entries the server returns.
     */
    @GET("api/user/reward/log")
    Observable<TaskRecordBean> taskRecord(@Query("token") String token, @Query("tokenId") long tokenId, @Query("id") long uid, @Query("page") int page);

    //体现
    @GET("api/withdraw")
    Observable<BaseResponseBean> alipayWithdraw(@QueryMap Map<String, Object> params);


    /**
     * The last argument, named id, is sent as the page query, and uid is sent as id.
     */
    @GET("api/withdraw/record")
    Observable<ExchangeHistoryBean> exchangeHistory(@Query("token") String token, @Query("tokenId") long tokenId, @Query("id") long uid, @Query("page") int id);

    /**
     * tokenId is a long here, while allGameListInfo below takes it as a String.
     */
    @GET("api/home/list")
    Observable<GameListBean> allGamesList(@Query("token") String token, @Query("tokenId") long tokenId);

    @GET("api/platform/activity")
    Observable<GameListBean> allGameListInfo(@Query("token") String token, @Query("tokenId") String tokenId);

    /**
     * The caller's map decides which tag filter and paging values go out.
     */
    @GET("api/platform/activity/queryByTag")
    Observable<GameListBean> getGameLisByTag(@QueryMap Map<String, Object> params);


    /**
     * platformId is the first parameter and is passed as a String, like tokenId here.
     */
    @GET("api/platform/activity/task")
    Observable<GameDetailInfoBean> gameDetailInfo(@Query("platformId") String platformId, @Query("token") String token, @Query("tokenId") String tokenId);

    /**
     * Unlike gameDetailInfo, this takes a numeric tokenId and adds an int platformType.
     */
    @GET("api/platform/activity/detail")
    Observable<GameDetailInfoBean> gameDetail(@Query("platformId") String platformId, @Query("token") String token, @Query("tokenId") long tokenId, @Query("platformType") int platformType);

    @GET("api/task/newUser")
    Observable<NewcomerBenefitsGameInfoBean> newcomerBenefits(@QueryMap Map<String, Object> params);



    /**
     * The Java parameter data is sent as the keyword query.
     */
    @GET("api/platform/activity/search")
    Observable<GameListBean> search(@Query("token") String token, @Query("tokenId") long tokenId, @Query("keyword") String data);

    @GET("api/user/qudao/conf")
    Observable<QudaoConfigBean> qudaoConfig(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * The page number goes out as page for the invited-user list.
     */
    @GET("api/user/tuiguang/userList")
    Observable<InviteFriendListBean> tuiguangUserList(@Query("token") String token, @Query("tokenId") long tokenId, @Query("page") int page);

    /**
     * Paged the same way as the user list, but it returns reward income entries.
     */
    @GET("api/user/tuiguang/reward")
    Observable<InviteFriendsIncomeListBean> tuiguangReward(@Query("token") String token, @Query("tokenId") long tokenId, @Query("page") int page);

    @GET("api/user/tuiguang/info")
    Observable<BaseBean> tuiguangInfo(@Query("token") String token, @Query("tokenId") long tokenId);

    @GET("api/user/tuiguang/shareInfo")
    Observable<BaseBean> shareInfo(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * Identified by token and tokenId only, with no paging.
     */
    @GET("api/reward/record/new")
    Observable<NewcomerBenefitsReceiveRecordBean> newcomerBenefitsReceiveRecord(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * The whole BookInfo object is the POST body, converted by the Retrofit instance's converter
     * factory. The response is read as a String.
     */
    @POST("Book/Info/ByBarcode")
    Observable<String> bookInfo(@Body BookInfo bookInfo);

    @GET("api/question/common")
    Observable<CommonProblemBean> commonProblem(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * data is sent as content and id as id, next to the usual token pair.
     */
    @GET("api/question/feedback")
    Observable<BaseBean> feedBack(@Query("token") String token, @Query("tokenId") long tokenId, @Query("content") String data, @Query("id") long id);

    @GET("api/user/platform/list")
    Observable<ParticipationRecordBean> getParticipationRecord(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * Distinct from getAccountGameInfo: it calls api/home/user/balance with the same kind of
     * caller-built map.
     */
    @GET("api/home/user/balance")
    Observable<GameAccountInfo> getAccountGameInfo2(@QueryMap Map<String, Object> params);

    /**
     * The same api/account path as in the DuoYou service. Through this interface it resolves
     * against the app API base URL instead.
     */
    @GET("api/account")
    Observable<GameAccountInfo> getAccountGameInfo(@QueryMap Map<String, Object> params);

    /**
     * Mobile verification parameters come wholly from the caller's map.
     */
    @GET("api/verify/mobile")
    Observable<BaseBean> verifyMobile(@QueryMap Map<String, Object> params);

    //微信登录
    @GET
    Observable<ResponseBody> getWxToken(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getWxUserInfo(@Url String url, @Field("access_token") String access_token, @Field("openid") String openid);

    /**
     * Takes no parameters, so each call is the same request.
     */
    @GET("m/shortvedio/randomGet")
    Observable<ShortVideoBean> shortVideoData();

    /**
     * A leading-slash path: appId goes as a number and category as text.
     */
    @GET("/m/enableAd/get")
    Observable<OpenScreenAdBean> openScreenAd(@Query("appId") long appId, @Query("category") String category);

    /**
     * Sends the usual token pair to the relative toutiao ip check path.
     */
    @GET("m/toutiao/ipCheck")
    Observable<ToutiaoIpCheckBean> toutiaoIpCheck(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * 按住上传图片
     */
    @Multipart
    @POST("/file/upload")
    Observable<Object> uploadImage(@Part("photo\"; filename=\"image.png") RequestBody file);





    /**
     * 获取个人的会员信息
     */
    @GET("api/user/card/info")
    Observable<VipInfoBean> queryVipInfo(@Query("token") String token, @Query("tokenId") long tokenId);


    //提现成功显示
    @GET("api/broadcast")
     Observable<ExchangeHistoryBean> withdrawalSuccessDisplay(@Query("token") String token, @Query("tokenId") long tokenClone);
    //微信绑定公众号数据查询
    @GET("api/bindWxWeb")
    Observable<BaseBean> checkBindWeChatPublic(@Query("token") String token, @Query("tokenId") long tokenClone);

    /**
     * 用户首次提交,银行卡等信息接口实验
     *
     * @param token
     * @param tokenClone
     * @return
     */
    @GET("api/user/settle/conf")
    Observable<BaseBean> firstWithdrawal(@Query("token") String token, @Query("tokenId") long tokenClone);

    /**
     * 短视频签到界面展示接口
     */
    @GET("/api/user/signIn/data")
    Observable<SignInDataBean> signInData(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * 安全验证
     *
     * @param session
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/fengkong/zhiwen")
    Observable<BaseBean> getSecuritySession(@Field("session") String session, @Field("token") String token, @Field("tokenId") long tokenId);

    /**
     * 异步调用广告视频完成后接口
     *
     * @param token
     * @param tokenId
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/api/user/advedio/do")
    Observable<VideoSignRewardsBean> adDo(@Query("token") String token, @Query("tokenId") long tokenId, @Query("type") String type, @Query("requestId") String requestId, @Query("timestamp") long timestamp, @Query("sign") String sign);

    /**
     * 短视频签到接口
     */
    @GET("/api/user/signIn/do")
    Observable<VideoSignRewardsBean> signInDo(@Query("token") String token, @Query("tokenId") long tokenId, @Query("type") int type, @Query("timestamp") long timestamp, @Query("sign") String sign);

    /**
     * 版本信息获取接口
     *
     * @param token      token
     * @param tokenId    用户id
     * @param packageName 包名
     * @return 版本信息Bean
     */
    @GET("/m/client/conf")
    Observable<VersionBean> getVersionInfo(@Query("token") String token, @Query("tokenId") long tokenId, @Query("packageName") String packageName);

    /**
     * 推送数据更新
     * @param token
     * @param tokenId
     * @param deviceId
     * @param androidDeviceInfo
     * @param androidMobileModel
     * @param androidSysVer
     * @param installParam
     * @param appVersion
     * @return
     */
    @GET("/api/deviceId/update")
    Observable<BaseBean> aliyunPushUpdate
    (@Query("token") String token, @Query("tokenId") long tokenId, @Query("deviceId") String deviceId
        , @Query("androidDeviceInfo") String androidDeviceInfo, @Query("androidMobileModel") String androidMobileModel
        , @Query("androidSysVer") String androidSysVer
        , @Query("installParam") String installParam, @Query("appVersion") int appVersion);

    /**
     * alipay AuthV2
     */
    @GET("/api/user/alipayAccount/getSDKAuthStr")
    Observable<BaseBean> aliPayAuthV2(@Query("token") String token, @Query("tokenId") long tokenId, @Query("authorizationCode") String authorizationCode);

    /**
     * 排行榜查看接口
     * @param missionId
     * @param activityId
     * @param token
     * @param tokenId
     * @return
     */
    @GET("api/platform/activity/task/rank")
    Observable<LeaderboardBean> rushTheListRank(@Query("taskId") long missionId
        , @Query("activityId") long activityId, @Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * 是否显示新人福利
     * @param token
     * @param tokenId
     * @return
     */
    @GET("api/user/fuli/hasFuli")
    Observable<BaseBean> showNewcomerBenefits(@Query("token") String token, @Query("tokenId") long tokenId);

    /**
     * 渠道是否可以修改
     */

    @GET("api/platform/canChangeQudao")
    Observable<CanChangeQudaoBean> canChangeQudao(@Query("activityId") int activityId,@Query("token") String token
            , @Query("tokenId") long tokenId);
    /**
     * 渠道修改
     */

    @GET("api/platform/changeQudao")
    Observable<CanChangeQudaoBean> changeQudao(@Query("activityId") int activityId,@Query("token") String token
            , @Query("tokenId") long tokenId);
}
