package cn.evvonex.presenter;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseException;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.UserBean;
import cn.evvonex.fragment.WithDrawWebFragment;
import cn.evvonex.myInterface.WithDrawView;
import cn.evvonex.network.RetrofitService;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * Presenter of the withdraw page.
 */
public class WithDrawWebPresenter extends BasePresenter<WithDrawView> {
    private static final String TAG = "WithDrawWebPresenter";
    private WithDrawWebFragment activity;

    public WithDrawWebPresenter(WithDrawView view, WithDrawWebFragment activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 支付宝授权: the server signs the auth string for its Alipay app, Alipay signs the user in and
     * gives an auth code, the server turns the code into the Alipay user id and binds it; the id goes
     * back to the page's callback.
     */
    public void alipayAuth(long callbackId) {
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        RetrofitService api = ServiceFactory.getApiService();
        AuthTask authTask = new AuthTask(activity.getActivity());
        addDisposable(api.getAlipayInfo()
                .flatMap(info -> api.aliPayAuthV2(user.getToken(), user.getId(), info.getData().getAPPID()))
                .flatMap(authInfo -> api.uploadAlipayUserId(user.getToken(), user.getId(),
                        authCode(authTask.authV2((String) authInfo.getData(), true)))),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (WithDrawWebPresenter.this.view != null) {
                            WithDrawWebPresenter.this.view.alipayUserId((String) bean.getData(), callbackId);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        CommonUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * The auth_code of a successful Alipay result; a failed or cancelled one ends the call with its memo.
     */
    private static String authCode(Map<String, String> result) {
        if (!"9000".equals(result.get("resultStatus"))) {
            throw new BaseException(Integer.parseInt(result.get("resultStatus")), result.get("memo"));
        }
        for (String field : result.get("result").split("&")) {
            if (field.startsWith("auth_code=")) {
                return field.substring(10);
            }
        }
        throw new BaseException(-1, "支付宝授权失败");
    }
}
