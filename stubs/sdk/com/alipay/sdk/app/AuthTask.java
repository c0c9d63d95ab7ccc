// Stand-in for the Alipay SDK's account authorisation (a sign-in service): there is no Alipay app here to
// sign in through, so it answers at once with a successful result whose auth code is derived from the auth
// string it was given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * The result map as the SDK gives it: resultStatus "9000" is success, result the answer's fields.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + Integer.toHexString(authInfo.hashCode()));
        result.put("memo", "");
        return result;
    }
}
