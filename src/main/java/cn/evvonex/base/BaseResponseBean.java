package cn.evvonex.base;

/**
 * Envelope of the withdraw answer, the same {code, msg, data} shape as BaseBean.
 */
public class BaseResponseBean extends BaseBean<Object> {
}
