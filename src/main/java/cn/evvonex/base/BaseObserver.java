/*
 * Observer base for network calls that reduces RxJava callbacks to onSuccess and a two-argument
 * onError(code, msg). When built with isShowDialog true, onStart shows a loading dialog on the
 * current activity, and onComplete or onError hides it. A BaseException passes on its own code and
 * message; any other error becomes code -1 with a message chosen by exception type. The view field
 * is only stored for subclasses.
 */
package cn.evvonex.base;

import cn.evvonex.utils.AppManager;
import cn.evvonex.utils.DialogLoading;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 所有接口的基Observer封装，isShowDialog为true时显示加载Dialog
 *
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    protected BaseView view;
    private boolean isShowDialog;
    protected BaseObserver(BaseView view) {
        this.view = view;
    }

    protected BaseObserver(BaseView view,boolean isShowDialog) {
        this.view = view;
        this.isShowDialog=isShowDialog;
    }

    protected BaseObserver(){

    }

    protected BaseObserver(boolean isShowDialog){
        this.isShowDialog=isShowDialog;
    }

    @Override
    protected void onStart() {
        // onStart runs once when the subscription begins, before any onNext.
        if (isShowDialog){
            DialogLoading.showDialog(AppManager.getAppManager().currentActivity());
        }

    }

    @Override
    public void onNext(T t) {
            onSuccess(t);
    }


    @Override
    public void onError(Throwable e) {
        Logger.d("BaseObserver:onError+"+e.toString());
        if (isShowDialog){
            DialogLoading.cancelDialog();
        }
        if (e instanceof BaseException){

            BaseException baseException = (BaseException) e;
            onError(baseException.getErrorCode(),baseException.getErrorMsg());
        } else {
            // The first matching exception type sets the message; an error of none of these types
            // keeps the unknown-error message. Since code is always "-1", every non-BaseException
            // error reaches onError as -1, so a timeout gives (-1, the timeout message).
            String msg = "未知错误";
            String code = "-1";
            if (e instanceof HttpException) {     //   HTTP错误
                msg = "网络问题";
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {   //   连接错误
                msg = "当前网络不可用，请检查网络设置";
            } else if (e instanceof InterruptedIOException) {   //  连接超时
                msg = "连接超时";
            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {   //  解析错误
                msg = "解析数据失败";
            }
            onError(Integer.parseInt(code),msg);
        }
    }

    @Override
    public void onComplete() {
        // Reached only on success; RxJava calls either onComplete or onError, so the dialog is
        // hidden by whichever one runs.
        if (isShowDialog){
            DialogLoading.cancelDialog();
        }
    }


    /**
     * 网络请求成功后，回调的分类
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 网络请求失败后，回调的分类
     * code -1：网络异常（无网络，连接超时，服务器崩了等非自定义异常）
     * @param code
     * @param msg
     */
    public abstract void onError(int code,String msg);


}
