// Stand-in for the XInstall SDK (install attribution): no install was attributed here, so the listener
// gets empty install data at once.
package com.xinstall;

import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

public class XInstall {

    public static void getInstallParam(XInstallAdapter adapter) {
        adapter.onInstall(new XAppData());
    }
}
