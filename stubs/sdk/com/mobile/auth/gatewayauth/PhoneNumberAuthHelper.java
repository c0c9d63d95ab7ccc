// Stand-in for Aliyun number auth (one-click phone login): there is no SIM card or carrier network
// here, so the environment check and every token request fail with code 200024 ("SIM has no signal or
// no mobile network"), answered later on the main thread, and no login page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    private static final String NO_NETWORK_RET = "{\"code\":\"200024\",\"msg\":\"no SIM signal or mobile network\"}";

    private TokenResultListener mListener;
    private final PnsReporter mReporter = new PnsReporter();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        mListener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
        answerNoNetwork();
    }

    public void getLoginToken(Context context, int timeout) {
        answerNoNetwork();
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    private void answerNoNetwork() {
        final TokenResultListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(NO_NETWORK_RET));
        }
    }
}
