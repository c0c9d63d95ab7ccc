/*
 * View contract extending BaseView that receives install status and a download progress value.
 */
package cn.evvonex.myInterface;

import cn.evvonex.base.BaseView;

public interface GameDetailView extends BaseView {
    /**
     * 是否安装
     *
     * @param isInstalled
     */
    void getInstallStatus(boolean isInstalled);

    void downLoading(long progress);
}
