package cn.evvonex.presenter;

import android.Manifest;

import cn.evvonex.base.BasePresenter;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.GameDetailWebFragment;
import cn.evvonex.myInterface.GameDetailView;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.RxBus;

import com.liulishuo.okdownload.DownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Presenter of the game detail page: it downloads, installs and opens the page's game and hands
 * the progress and the install state back to the page.
 */
public class GameDetailWebPresenter extends BasePresenter<GameDetailView> implements DownLoadHelper.OnDownLoadListener {
    private static final String TAG = "GameDetailWebPresenter";
    private GameDetailWebFragment activity;
    private String packageName;

    public GameDetailWebPresenter(GameDetailView view, GameDetailWebFragment activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 下载游戏, the file is named after the game
     */
    public void downloadApp(String url, String gameName, String packageName) {
        this.packageName = packageName;
        addDisposable(new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                DownLoadHelper.getInstance().startTask(url, gameName, this);
            }
        }));
    }

    /**
     * 打开游戏
     */
    public void openApp(String packageName) {
        CommonUtils.openOtherApp(packageName);
    }

    /**
     * 检查应用安装状态, for the page's game
     */
    public void getInstallStatus(String packageName) {
        this.packageName = packageName;
        checkAppInstall();
    }

    public void checkAppInstall() {
        if (view != null && packageName != null) {
            view.getInstallStatus(CommonUtils.isAppInstall(activity.getContext(), packageName));
        }
    }

    @Override
    public void taskStart() {
    }

    @Override
    public void progress(long percent) {
        if (view != null) {
            view.downLoading(percent);
        }
    }

    @Override
    public void taskEnd(DownloadTask task) {
        // the game is here: the page may be left again
        RxBus.getInstance().post(new RxbusEvent(9));
        CommonUtils.installApplication(task.getFile());
    }
}
