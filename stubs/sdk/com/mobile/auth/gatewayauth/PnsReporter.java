// Stand-in for Aliyun number auth: the SDK's logger switch; the stand-in logs nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
