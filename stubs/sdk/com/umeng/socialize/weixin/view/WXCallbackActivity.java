// Stand-in for Umeng share's WeChat callback activity: a plain Activity; no WeChat answer comes here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
