// Stand-in for Aliyun device security (device risk): it scores no device; getSession answers code
// 10000 with one random session id for this run of the app, which the app then reports.
package net.security.device.api;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private final String session = UUID.randomUUID().toString();

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public SecuritySession getSession() {
        SecuritySession result = new SecuritySession();
        result.code = 10000;
        result.session = session;
        return result;
    }
}
