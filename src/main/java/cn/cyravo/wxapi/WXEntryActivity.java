package cn.cyravo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享与登录SSO授权回调类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
