package cn.evvonex.activity;

import cn.evvonex.base.BaseWebViewActivity;

public class TestWebActivity extends BaseWebViewActivity  {
}
