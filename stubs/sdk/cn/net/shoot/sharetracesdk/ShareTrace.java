// Stand-in for the ShareTrace SDK (install attribution): no install was traced here, so the listener gets
// empty install data at once.
package cn.net.shoot.sharetracesdk;

public class ShareTrace {

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onInstall(new AppData());
    }
}
