/*
 * Adapts OkDownload's DownloadListener into three simpler hooks: task start, task end, and a
 * progress percentage. Connection and fetch start/end events are ignored. A running byte count is
 * reset or seeded when the download begins, then grows with each fetched chunk and is turned into
 * the percentage.
 */
package cn.evvonex.listener;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public abstract class OkDownLoadListener implements DownloadListener {
    /**
     * 下载状态
     */
    public abstract void progress(long progress);

    public abstract void taskStart();

    public abstract void taskEnd(DownloadTask task);

    /**
     * Running byte total for the current task. The two download-begin callbacks set it, and
     * fetchProgress adds to it.
     */
    private long currentbytes = 0;

    @Override public void connectTrialStart(DownloadTask task, Map<String, List<String>>
            requestHeaderFields) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause
            cause) {
        currentbytes = 0;
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        // A resumed download starts counting from the bytes already saved, so the percentage
        // carries on rather than restarting at zero.
        currentbytes = info.getTotalOffset();
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>>
            requestHeaderFields) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode,
                           Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        // Without breakpoint info there is no total length to divide by, so this chunk is not
        // added to the count.
        if (task.getInfo() == null) {
            return;
        }
        currentbytes += increaseBytes;
        // This is integer long division. With 500 bytes resumed, 300 more fetched and a 2000-byte
        // total: 800 * 100 / 2000 = 40, and any fraction is dropped.
        progress(currentbytes * 100 / task.getInfo().getTotalLength());
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void taskStart(DownloadTask task) {
        taskStart();
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        taskEnd(task);
    }
}
