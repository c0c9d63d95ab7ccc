/*
 * Groups three unrelated helpers: a check for an installed package, a chat launch through a custom
 * URI scheme, and preparation of WebView data directories on Android P and up. handleWebviewDir
 * picks a per-process data directory suffix and collects candidate webview_data.lock paths. It
 * passes the first one found on disk to tryLockOrRecreateFile, which either locks it briefly or
 * deletes and recreates it through createFile.
 */
package cn.evvonex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class MyUtils {
    public final static String PACKAGENAME_QQ="com.tencent.mobileqq";

    /** 检测是否安装某个APP
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 是否已安装
     */
    public static boolean checkApkInstalled(Context context, String pkgName) {
        // Null or empty names return false without querying the package manager. For an absent
        // package, getApplicationInfo throws NameNotFoundException, which also yields false.
        if (TextUtils.isEmpty(pkgName))
            return false;

        boolean installed = false;
        try {
            if ((context.getPackageManager().getApplicationInfo(pkgName, 0)) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * QQ聊天界面
     *
     * @param context 上下文
     * @param id      要聊天的QQ号码
     */
    public static boolean openQQChat(Context context, String id) {
        // The id is appended as is, without encoding. The method returns false only when no
        // activity handles the URI; any other exception reaches the caller.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + id;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false ;
        }
    }
    /**
     *处理webview多进程目录占用
     */
    public static void handleWebviewDir(Context context) {
        // WebView.setDataDirectorySuffix exists only from API 28, so older versions return at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            //getDataDirectory().getAbsolutePath()->/data
            //getDataDir().getAbsolutePath() ->/data/data/包名，也就是/data/user/0/包名

            Set<String> fileNames = new HashSet<>();
            String dataPath = context.getDataDir().getAbsolutePath();
            String processName = ProcessUtils.getCurrentProcessName();
            String packageName = context.getPackageName();
            String suffix;
            // A process other than the main one gets its own WebView directory.
            // setDataDirectorySuffix must run before that process first creates a WebView;
            // otherwise it throws, and the catch below swallows the exception. Example: package
            // a.b and process a.b:web give the lock path dataPath +
            // /app_webview_a.b:web/webview_data.lock.
            if (!TextUtils.equals(packageName, processName)) {
                //判断不等于默认进程名称
                suffix = TextUtils.isEmpty(processName) ? packageName : processName;
                WebView.setDataDirectorySuffix(suffix);
                suffix = "_" + suffix;
                fileNames.add(dataPath + "/app_webview" + suffix + "/webview_data.lock");

                if (RomUtils.isHuawei()) {//华为手机额外使用hws_webview目录
                    fileNames.add(dataPath + "/app_hws_webview" + suffix + "/webview_data.lock");
                }
            } else {
                // The main process sets no suffix, so both the unsuffixed directory and one
                // suffixed with its own process name are checked.
                suffix = "_" + processName;
                fileNames.add(dataPath + "/app_webview/webview_data.lock");
                fileNames.add(dataPath + "/app_webview" + suffix + "/webview_data.lock");

                if (RomUtils.isHuawei()) {//华为手机额外使用hws_webview目录
                    fileNames.add(dataPath + "/app_hws_webview/webview_data.lock");
                    fileNames.add(dataPath + "/app_hws_webview" + suffix + "/webview_data.lock");
                }
            }


            // 只处理第一个存在的锁文件
            for (String fileStr : fileNames) {
                File file = new File(fileStr);
                if (file.exists()) {
                    tryLockOrRecreateFile(file);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 如果文件已经被锁定，删除重新创建，如果没有被锁定，只尝试锁一下，然后解锁
     * @param file file
     */
    private static void tryLockOrRecreateFile(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            FileChannel channel = randomAccessFile.getChannel();
            // tryLock returns null when another process holds the lock. A lock gained here is
            // released at once, and the file is left in place.
            FileLock lock = channel.tryLock();
            if (lock != null) {
                lock.close();
            } else {
                //无法锁定说明已经被占用，尝试删除并重建
                boolean delete = file.delete();
                // The file is recreated only if the delete succeeded.
                createFile(file, delete);
            }
            randomAccessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            //抛异常说明已经被占用，尝试删除并重建
            boolean delete = false;
            // Reached when locking throws, for example when this process already holds a lock on
            // the file.
            if (file.exists()) {
                delete = file.delete();
            }
            createFile(file, delete);
        }
    }

    private static void createFile(File file, boolean delete) {
        try {
            // Nothing is created when the delete failed, or when the file exists again by the time
            // of the check.
            if (delete) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
