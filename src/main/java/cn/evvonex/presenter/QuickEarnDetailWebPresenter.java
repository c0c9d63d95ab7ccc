/*
 * Handles picture requests from the quick-earn detail web page. photoAlbum and photograph store
 * the page's callbackId, ask for runtime permissions and launch a picker through
 * SelectPicOperation. The fragment must pass its activity result to onActivityResult, which finds
 * the file, compresses it off the main thread and uploads it. The returned URL goes back to the
 * page through JSBridge.callback with the stored callbackId. Because callbackId is a single field,
 * a second request before the first result replaces it.
 */
package cn.evvonex.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.fragment.QuickEarnDetailWebFragment;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.FileUtils;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.SelectPicOperation;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

public class QuickEarnDetailWebPresenter extends BasePresenter<BaseView> {
    private static final String TAG = "GameDetailWebPresenter";
    private QuickEarnDetailWebFragment activity;
    private UserBean mUserBean;
    /**
     * Id supplied by the page with the last picture request; it is echoed back in the script built
     * after upload.
     */
    private long callbackId;
    private String appPackageName;
    private SelectPicOperation selectPicOperation;


    public QuickEarnDetailWebPresenter(BaseView view, QuickEarnDetailWebFragment activity) {
        super(view);
        this.activity = activity;
        this.mUserBean = GlobalInfo.INSTANCE.getUserBean();
        this.selectPicOperation = new SelectPicOperation(activity);
    }


    /**
     * downImage
     */
    public void downImage(String url) {
        ImgLoader.downLoadImage(activity.getContext(), url);
    }

    /**
     * photoAlbum
     */
    public void photoAlbum(long callbackId) {
        this.callbackId = callbackId;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The album opens only when the permission is granted; a denial sends nothing back to the
        // page.
        addDisposable(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                selectPicOperation.selectPicFromLocal(activity);
            }
        }));
    }

    /**
     * photograph
     */
    public void photograph(long callbackId) {
        this.callbackId = callbackId;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions emits a single value for this request, true only when both storage and
        // camera permissions are granted.
        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        selectPicOperation.selectPicFromCamera();
                    }
                }));
    }

    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case SelectPicOperation.REQUEST_CODE_CAMERA://相机回调，上传照片
                Logger.d("请求相机成功：CameraUri：" + selectPicOperation.getCameraUri() + ",CameraFile：" + selectPicOperation.getCameraFile());

                // The camera writes to the file prepared by SelectPicOperation, so the returned
                // intent is not needed here.
                compressImg(selectPicOperation.getCameraFile().getPath());
                break;

            case SelectPicOperation.REQUEST_CODE_ALBUM://相册回调，上传照片
                // The album result carries the chosen image as a URI in the intent; a null intent,
                // such as after cancelling, uploads nothing.
                if (data != null) {
                    Uri uri = data.getData();
                    Logger.d("请求相册成功：：" + uri);
                    compressImg(selectPicOperation.getPathFromURI(uri));
                }
                break;
            default:
                break;
        }

    }

    private void uploadImage(File file) {
        // The compressed file becomes the raw request body with an image media type.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        addDisposable(ServiceFactory.getApiService().uploadImage(body), new BaseObserver<Object>(true) {
            @Override
            public void onSuccess(Object o) {
                try {
                    // The response is re-serialized to JSON to read its url field; a missing field
                    // throws JSONException, and the page then gets no callback.
                    JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(o));
                    String url = jsonObject.getString("url");
                    Map<String, String> data = new HashMap<>();
                    data.put("imageUrl", url);

                    // Builds a call such as JSBridge.callback({"imageUrl":"u"},7) when callbackId
                    // is 7.
                    String content = "JSBridge.callback(" + CommonUtils.getGson().toJson(data) + "," + callbackId + ")";
                    Logger.e("uploadImage content:" + content);
                    // evaluateJavascript exists from KITKAT onward; older versions run the same
                    // script through a javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        activity.mWebView.evaluateJavascript(content, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Logger.d("onReceiveValue+value1:" + value);
                            }
                        });
                    } else {
                        activity.mWebView.loadUrl("javascript:" + content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.e("uploadImage  onError" + s);

            }
        });
    }


    private void compressImg(String path) {
        // Compression runs on the io scheduler and the upload starts on the main thread;
        // ignoreBy(500) tells Luban to leave files under 500 KB uncompressed, and the output goes
        // to the app's image directory.
        addDisposable(Observable.fromCallable(() -> path)
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        return Luban.with(activity.getContext())
                                .load(s)
                                .ignoreBy(500)
                                .setTargetDir(FileUtils.getImgDir().getPath())
                                .get(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        uploadImage(file);
                    }
                }, throwable -> Logger.e("compressImg  onError" + throwable)));
    }

}
