package cn.evvonex.utils;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Starts the album or the camera from a fragment. Results come back to the fragment's
 * onActivityResult with REQUEST_CODE_ALBUM (11) or REQUEST_CODE_CAMERA (10).
 */
public class SelectPicOperation {

    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_ALBUM = 11;
    private final Fragment fragment;
    private File cameraFile;
    private Uri cameraUri;

    public SelectPicOperation(Fragment fragment) {
        this.fragment = fragment;
    }

    public void selectPicFromLocal(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * The photo is written to a new file in FileUtils.getImgDir; getCameraFile gives it.
     */
    public void selectPicFromCamera() {
        cameraFile = new File(FileUtils.getImgDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(CommonUtils.getContext(), CommonUtils.FILE_PROVIDER_AUTHORITY, cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    /**
     * File path of a picked image: the path of a file uri, or the media DATA column of a content
     * uri (null when the provider has none).
     */
    public String getPathFromURI(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = CommonUtils.getContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
