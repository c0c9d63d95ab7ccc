package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

/**
 * Reply to a captcha request. Only msg is read.
 */
public class CaptchaBean extends BaseBean<Object> {
}
