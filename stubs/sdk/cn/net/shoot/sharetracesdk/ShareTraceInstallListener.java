// Stand-in for the ShareTrace SDK: receives the install trace or an error.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String reason);
}
