package cn.evvonex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for pictures.
 */
public class FileUtils {

    /**
     * The app's picture folder (external files, or internal files when no external storage),
     * created if missing.
     */
    public static File getImgDir() {
        Context context = CommonUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves the bitmap as a JPEG in getImgDir and tells the media scanner. Returns null on failure.
     */
    public static File saveImage(Bitmap bitmap) {
        File file = new File(getImgDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(CommonUtils.getContext(), new String[]{file.getPath()}, null, null);
        return file;
    }
}
