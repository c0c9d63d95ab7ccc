/*
 * Downloads APK files into one shared folder through OkDownload, keeps one task per URL, and
 * passes progress on to a single OnDownLoadListener. getInstance returns the one shared helper.
 * startTask reuses or builds the task for a URL and enqueues it with this helper as its
 * DownloadListener, so the callbacks below drive the flow. currentbytes is shared state: it is
 * reset or seeded when a download begins, grown in fetchProgress and turned into a percentage.
 * taskEnd drops the URL from the map and either reports completion or posts a sticky RxbusEvent
 * built with 7. The listener must be set before callbacks arrive, because the callbacks call it
 * without a null check.
 */
package cn.evvonex.utils;

import android.text.TextUtils;

import cn.evvonex.R;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.OkDownLoadListener;
import cn.evvonex.paras.Constants;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.UnifiedListenerManager;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadHelper implements DownloadListener {

    /**
     * Keys each task by URL so a repeated start reuses the same task. Entries are removed by
     * cancleTask and by every taskEnd except SAME_TASK_BUSY.
     */
    private Map<String, DownloadTask> taskList = new HashMap<>();
    /**
     * One counter is shared by all tasks, so the percentage is only meaningful while one task
     * reports at a time.
     */
    private long currentbytes = 0;//当前已下载字节数
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DownLoadHelper mDownLoadHelper;
    private String defaultFileName = "download.apk";
    /**
     * The only receiver of callbacks. startTask with a non-null listener, the setter and
     * dynamicMonitoring each replace it, so earlier callers stop hearing events.
     */
    private OnDownLoadListener mOndownLoadListener;
    private DownloadTask mDownloadTask;


    UnifiedListenerManager manager = new UnifiedListenerManager();//动态监听管理
    DownloadSerialQueue serialQueue;//串行队列

    /**
     * Every task writes into this folder, and the status queries pass its path so they look at the
     * same files.
     */
    private File file;

    private DownLoadHelper() {
        file = new File(Constants.PATH.DOWNLOAD_APK_FOLDER);
    }

    public File getFile() {
        return file;
    }

    public static DownLoadHelper getInstance() {
        if (mDownLoadHelper == null) {
            synchronized (DownLoadHelper.class) {
                if (mDownLoadHelper == null) {
                    mDownLoadHelper = new DownLoadHelper();
                }
            }
        }
        return mDownLoadHelper;
    }

    public void setOndownLoadListener(OnDownLoadListener mOndownLoadListener) {
        this.mOndownLoadListener = mOndownLoadListener;
    }

    /**
     * Shows a toast and returns when offline, and does nothing when url or fileName is empty.
     * Because fileName is non-empty here, the output name is always fileName plus .apk, so "app"
     * becomes "app.apk".
     */
    public void startTask(String url, String fileName, final OnDownLoadListener mOndownLoadListener) {
        LogUtils.file("downLoad", "url=" + url + "fileName=" + fileName);

        if (!CommonUtils.isNetWorkConnected()) {
            CommonUtils.showShortToast(R.string.network_error);
            return;
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            if (mOndownLoadListener != null) {
                this.mOndownLoadListener = mOndownLoadListener;
            }
            mDownloadTask = taskList.get(url);
            if (mDownloadTask == null) {
                LogUtils.file("downLoad", "输出文件名=" + (TextUtils.isEmpty(fileName) ? defaultFileName : fileName + ".apk"));
                // Uses one connection, spaces progress callbacks at least 50 ms apart, and skips
                // the download when the file is already complete.
                mDownloadTask = new DownloadTask.Builder(url, file
                )
                        .setFilename(TextUtils.isEmpty(fileName) ? defaultFileName : (fileName + ".apk"))
                        .setConnectionCount(1)
                        .setMinIntervalMillisCallbackProcess(50)

                        // the minimal interval millisecond for callback progress
                        .setPassIfAlreadyCompleted(true)//在任务之前已经完成的情况下，是否跳过下载。如果为假，则对同一个任务实例重新下载。默认情况下，重新调用这是真的
                        .build();
                taskList.put(url, mDownloadTask);
            } else {
                //替换监听器
                mDownloadTask.replaceListener(this);
            }
            // Runs asynchronously. If the same task is already running, taskEnd receives
            // SAME_TASK_BUSY instead of a second download.
            mDownloadTask.enqueue(this);
        }
    }

    /**
     * 获取已有的下载任务，没有则创建
     */
    public DownloadTask downloadTask(String url, String fileName) {
        // Only finds or builds the task and stores it; the caller must attach a listener and start
        // it. An empty fileName gives download.apk.
        DownloadTask task = taskList.get(url);
        if (task == null) {
            mDownloadTask = new DownloadTask.Builder(url, file
            )
                    .setFilename(TextUtils.isEmpty(fileName) ? defaultFileName : (fileName + ".apk"))
                    .setConnectionCount(1)
                    .setMinIntervalMillisCallbackProcess(50)

                    // the minimal interval millisecond for callback progress
                    .setPassIfAlreadyCompleted(true)//在任务之前已经完成的情况下，是否跳过下载。如果为假，则对同一个任务实例重新下载。默认情况下，重新调用这是真的
                    .build();
            taskList.put(url, mDownloadTask);
            return mDownloadTask;
        } else {
            return task;
        }
    }

    /**
     * 创建串行队列
     */
    public DownloadSerialQueue startTaskSerialQueue(OkDownLoadListener mOkDownLoadListener) {
        // Each call replaces the previous queue. The given listener, not this helper, hears the
        // events of tasks added to it.
        serialQueue = new DownloadSerialQueue(mOkDownLoadListener);
        return serialQueue;
    }

    /**
     * 动态监听
     */
    public void dynamicMonitoring(DownloadTask task, OnDownLoadListener mOnMainThreadListener) {
        setOndownLoadListener(mOnMainThreadListener);
        // Routes an already-created task's events through this helper to the new listener. The
        // listener is dropped automatically when the task ends.
        manager.attachListener(task, this);
        manager.addAutoRemoveListenersWhenTaskEnd(task.getId());//任务结束时自动移除监听
    }

    /**
     * 取消任务
     */
    public void cancleTask(String url) {
        // An unknown URL is a no-op. After cancelling, the entry is removed so the next start
        // builds a fresh task.
        DownloadTask mDownloadTask = taskList.get(url);
        if (mDownloadTask == null) {
            return;
        }
        mDownloadTask.cancel();
        taskList.remove(url);
    }

    /**
     * 是否下载完成
     */

    public boolean isComplete(String url, String fileName) {
        // Uses the same naming rule as task building, so the query checks the exact file a task
        // would write.
        return StatusUtil.isCompleted(url, file.getPath(),
                TextUtils.isEmpty(fileName) ? defaultFileName : (fileName + ".apk"));
    }

    /**
     * 获取下载状态
     */
    public StatusUtil.Status status(String url, String fileName) {
        return StatusUtil.getStatus(url, file.getPath(),
                TextUtils.isEmpty(fileName) ? defaultFileName : (fileName + ".apk"));

    }

    /**
     * 获取断点信息
     */
    public BreakpointInfo getCurrentInfo(String url, String fileName) {
        return StatusUtil.getCurrentInfo(url, file.getPath(),
                TextUtils.isEmpty(fileName) ? defaultFileName : (fileName + ".apk"));
    }


    @Override
    public void taskStart(DownloadTask task) {
        LogUtils.file("downLoad", "taskStart");
        // Throws if no listener was ever set.
        mOndownLoadListener.taskStart();
    }

    @Override
    public void connectTrialStart(
            DownloadTask task,
            Map<String, List<String>> requestHeaderFields) {
        LogUtils.file("downLoad", "connectTrialStart");
    }

    @Override
    public void connectTrialEnd(
            DownloadTask task,
            int responseCode,
            Map<String, List<String>> responseHeaderFields) {
        LogUtils.file("downLoad", "connectTrialEnd");
    }

    @Override
    public void downloadFromBeginning(
            DownloadTask task,
            BreakpointInfo info,
            ResumeFailedCause cause) {
        LogUtils.file("downLoad", "downloadFromBeginning");
        // A fresh start discards any earlier count so the percentage starts at 0.
        currentbytes = 0;
    }

    @Override
    public void downloadFromBreakpoint(
            DownloadTask task, BreakpointInfo info) {
        LogUtils.file("downLoad", "downloadFromBreakpoint");

        // A resume starts from the bytes already on disk, so the percentage continues rather than
        // restarting.
        currentbytes = info.getTotalOffset();
    }

    @Override
    public void connectStart(
            DownloadTask task,
            int blockIndex,
            Map<String, List<String>> requestHeaderFields) {
        LogUtils.file("downLoad", "connectStart");

    }

    @Override
    public void connectEnd(
            DownloadTask task,
            int blockIndex,
            int responseCode,
            Map<String, List<String>> responseHeaderFields) {
        LogUtils.file("downLoad", "connectEnd");

    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        LogUtils.file("downLoad", "fetchStart");

    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        LogUtils.file("downLoad", "fetchProgress");

        // Without breakpoint info there is no total length, so no progress is reported.
        if (task.getInfo() == null) {
            return;
        }
        LogUtils.file("downLoad", "increaseBytes=" + increaseBytes + " totalLength=" + task.getInfo().getTotalLength());

        // Multiplying before dividing keeps precision with integer division. For example, 250,000
        // of 1,000,000 bytes gives 250000*100/1000000 = 25.
        currentbytes += increaseBytes;
        // A total length of 0 reports 0 instead of dividing by zero.
        if (task.getInfo().getTotalLength() == 0) {
            Logger.e("fetchProgress进度1:" + 0);
            Logger.e("fetchProgress进度2:" + 0);
            mOndownLoadListener.progress(0);
        } else {
            Logger.e("fetchProgress进度1:" + (currentbytes * 100 / task.getInfo().getTotalLength()));
            Logger.e("fetchProgress进度2:" + (task.getInfo().getTotalOffset() * 100 / task.getInfo().getTotalLength()));
            mOndownLoadListener.progress(currentbytes * 100 / task.getInfo().getTotalLength());
        }


    }


    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        LogUtils.file("downLoad", "fetchEnd");

    }

    @Override
    public void taskEnd(
            DownloadTask task,
            EndCause cause,
            Exception realCause) {
        LogUtils.file("downLoad", "taskEnd");
        // A start of a URL that is still downloading ends at once as busy; the running task goes on.
        if (cause == EndCause.SAME_TASK_BUSY) {
            return;
        }
        // Removed before the outcome is checked, so any later start creates a new task.
        taskList.remove(task.getUrl());

        // Counts the download as complete when the saved offset has reached the total, for example
        // 1,000,000 of 1,000,000. Missing info or a shorter offset, as after a cancel or error,
        // goes to the sticky event.
        if (task.getInfo() != null && task.getInfo().getTotalOffset() >= task.getInfo().getTotalLength()) {
            Logger.e("taskEnd+task.getInfo().getTotalOffset():" + task.getInfo().getTotalOffset());
            Logger.e("taskEnd+task.getInfo().getTotalLength():" + task.getInfo().getTotalLength());
            mOndownLoadListener.taskEnd(task);
            Logger.e("taskEnd");
            Logger.e("taskEnd+getpath:" + task.getFile().getPath());
        } else {
            // Sticky, so a subscriber that registers after this moment still receives the event.
            RxBus.getInstance().postSticky(new RxbusEvent<>(7));

        }

    }


    /**
     * Receives start, whole-number percentage progress, and the finished task. taskEnd is only
     * called for a download whose offset reached its total length.
     */
    public interface OnDownLoadListener {
        void taskStart();

        void progress(long percent);

        void taskEnd(DownloadTask task);
    }

}
