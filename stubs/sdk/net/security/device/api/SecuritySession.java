// Stand-in for Aliyun device security: a session; code 10000 means success.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;
}
