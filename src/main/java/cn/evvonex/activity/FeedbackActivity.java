/*
 * Screen where the user types feedback and sends it with the title bar's right-hand button. On a
 * click the text is trimmed; if it is empty, a toast is shown and the field gets focus again.
 * Otherwise the keyboard is hidden and the text is posted to the feedback endpoint with the stored
 * user's token and id, and the request is registered through addDisposable. On success the field
 * is cleared and the server message, or a default text, is toasted; on error the server message or
 * a generic failure string is shown.
 */
package cn.evvonex.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;

import com.orhanobut.logger.Logger;

/**
 *	  意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity {
    private static final String TAG = "FeedbackActivity";

    @BindView(R.id.edt_feedback_msg)
    EditText mFeedbackContent;


    @Override
    protected void afterCreate() {
        // Binding must happen before mFeedbackContent is used; the field stays null until this
        // call.
        ButterKnife.bind(this);

        setRightTitle(R.string.feedback_commit);
    }

    @Override
    public void topRightClickAction() {
        super.topRightClickAction();
        commitFeedback();
    }

    /**
     * 提交反馈
     */
    private void commitFeedback() {
        // Trimming makes whitespace-only input count as empty; for example "   " becomes "" and is
        // rejected below.
        String content = mFeedbackContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(R.string.feedback_content_empty);
            mFeedbackContent.requestFocus();
            return;
        }

        CommonUtils.hideSoftKeyboard(this);
        mFeedbackContent.clearFocus();

        // The user id is passed twice, as the second and fourth arguments. GlobalInfo must hold a
        // user whose data is non-null, or these getter chains throw a NullPointerException.
        addDisposable(ServiceFactory.getApiService().feedBack(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId(),content,GlobalInfo.INSTANCE.getUserBean().getData().getId()),new BaseObserver<BaseBean>(true) {

            @Override
            public void onSuccess(BaseBean o) {
                Logger.d(TAG + "feedBack:onSuccess:" + o.getMsg());
                mFeedbackContent.setText("");
                CommonUtils.showShortToast(TextUtils.isEmpty(o.getMsg()) ? "提交成功" : o.getMsg());
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d(TAG + "feedBack:onError:" + msg);
                if(TextUtils.isEmpty(msg))
                    CommonUtils.showShortToast(R.string.fail);
                else
                    CommonUtils.showShortToast(msg);

            }
        });
    }


    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter; the feedback request is made directly in commitFeedback.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getPageTitle() {
        return R.string.feedback;
    }
}
