/*
 * Invite-friends screen that shows referral counts, income, a notice list, a banner and a share
 * link, with two tabbed list fragments below. initData reads the stored user and sets up
 * pull-to-refresh and the copy-link and forward buttons. It then loads data and builds the tabs.
 * getData starts two independent requests: one fills shareContent, which both buttons use, and the
 * other fills the banner, the counts and the notice text. A pull-to-refresh reruns getData and
 * posts an RxBus event; the spinner stops only when refresh(boolean) is called.
 */
package cn.evvonex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.CommonTabVpActivity;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.InviteFriendsIncomeListFragment;
import cn.evvonex.fragment.InviteFriendsListFragment;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.ShareDialogWithGrid;
import cn.evvonex.widget.CommonInputBuilderDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友赚钱
 */
public class InviteFriendsActivity extends CommonTabVpActivity implements RefreshListener {

    /**
     * Prefix for the onRestart log line.
     */
    private static final String TAG = "DuoYouDetailActivity";
    public static final String GAMEPLATFORM = "gameplatform";
    public static final int SELF_GAMEPLATFORM = 1,
            DUOYOU_GAMEPLATFORM = 2;

    @BindView(R.id.tv_copyLink)
    TextView mTvCopyLink;

    @BindView(R.id.tv_forward)
    TextView mTvForward;

    @BindView(R.id.tv_numberOfPeople)
    TextView mTvNumberOfPeople;

    @BindView(R.id.tv_income)
    TextView mTvIncome;

    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefres;

    @BindView(R.id.img_bg)
    ImageView mImgBg;


    private long advertId;
    private UserBean mUserBean;
    /**
     * Tab titles and fragments are filled side by side in invitationList; entry i of each list
     * forms one tab, so both lists must grow together.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<BaseFragment> baseFragmentArrayList = new ArrayList<>();
    /**
     * Text that the copy and forward buttons use; it stays empty until shareInfo succeeds, so an
     * earlier click copies or shares an empty string.
     */
    private String shareContent = "";

    @Override
    protected void afterCreate() {
        super.afterCreate();

    }
    @Override
    protected void processIntent(Uri uri) {


    }

    @Override
    protected List<String> getTabTitles() {
        return pageTitles;
    }

    @Override
    protected List<BaseFragment> getDataFragment() {
        // Swiping between pages is turned off. The offscreen limit is the current title count, for
        // example 2 once both tabs exist, so neither fragment is torn down when the tab changes.
        getCommonVp().setScrollable(false);
        getCommonVp().setOffscreenPageLimit(getTabTitles().size());
        return baseFragmentArrayList;
    }

    @Override
    protected void initData() {
        // Cached for getData, which reads its token and id, so it must be set before getData runs.
        mUserBean = GlobalInfo.INSTANCE.getUserBean();

        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Logger.e("setOnRefreshListener  onRefresh");
                //刷新功能
                getData();
                // Broadcasts an RxbusEvent carrying 5. The spinner is not finished here but in
                // refresh(boolean).
                RxBus.getInstance().post(new RxbusEvent<>(5));
            }
        });


        // throttleFirst drops clicks within 500 ms of the last accepted one, so a double tap
        // copies the link and opens the dialog only once.
        addDisposable(RxView.clicks(mTvCopyLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //我的邀请链接
            ClipData clipData = ClipData.newPlainText("", shareContent);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(clipData);

            // Confirmation dialog with the left button hidden, so "知道了" is its only button; it is
            // built as not cancelable.
            new CommonInputBuilderDialog.Builder()
                    .showTitleBar(true)
                    .setShowLeftRightButtonSplitLine(false)
                    .setHideLeftButton(true)
                    .setTitle("个人邀请链接复制成功")
                    .setExtraMsgDetail("您可以通过QQ、QQ群、微信、微博、邮件、空间等方式发给您的好友。")
                    .setExtraMsgDetailGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .setRightBtnName("知道了")
                    .create()
                    .show(getSupportFragmentManager(), "input-prompt");
        }));

        addDisposable(RxView.clicks(mTvForward).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Shares whatever shareContent holds at the moment of the click.
            new ShareDialogWithGrid(this).show(shareContent);
        }));

        // Runs after mUserBean is assigned above, because getData reads it at once.
        getData();
        invitationList();
    }

    private void invitationList() {

        pageTitles.add("我的最新收入");
        pageTitles.add("我邀请的好友");

        baseFragmentArrayList.add(InviteFriendsIncomeListFragment.newInstance());
        baseFragmentArrayList.add(InviteFriendsListFragment.newInstance());
        // Called only after both lists are filled, so it sees two titles and two fragments.
        initTabAndVp();
    }

    private void getData() {


        // The observer is raw, so the response object is turned back into JSON with Gson and
        // parsed again to reach data.content.
        addDisposable(ServiceFactory.getApiService().shareInfo(mUserBean.getData().getToken(),mUserBean.getData().getId()),new BaseObserver(){
            @Override
            public void onSuccess(Object o) {
                Logger.e("tuiguangInfo  onSuccess");
                try {
                    JSONObject object=new JSONObject(CommonUtils.getGson().toJson(o)).getJSONObject("data");

                    // If data or content is missing, a JSONException is caught below and
                    // shareContent keeps its previous value.
                    shareContent=object.getString("content");
                    Logger.e("DuoYouDetailActivity链接内容+"+shareContent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }

            @Override
            public void onError(int code, String msg) {
                // Failures are only logged; the screen keeps its earlier values.
                Logger.e("tuiguangInfo  onError");


            }
        });
        addDisposable(ServiceFactory.getApiService().tuiguangInfo(mUserBean.getData().getToken(),mUserBean.getData().getId()),new BaseObserver(){
            @Override
            public void onSuccess(Object o) {
                Logger.e("tuiguangInfo  onSuccess");
                try {
                    // Uses the same Gson round trip. If bannerUrl, userCount or settleMoney is
                    // missing, the outer catch skips every field after the failing read.
                    JSONObject object=new JSONObject(CommonUtils.getGson().toJson(o)).getJSONObject("data");
                    ImgLoader.displayEntireImg(InviteFriendsActivity.this,object.getString("bannerUrl") ,mImgBg);
                    mTvNumberOfPeople.setText(String.format("%s",object.getInt("userCount")));
                    // The double is printed with %s; for example 12.5 shows as "12.5" and 3 as
                    // "3.0".
                    mTvIncome.setText(String.format("%s",object.getDouble("settleMoney")));
                    try {
                        StringBuilder notice = new StringBuilder();
                        // message is read as a string and parsed as a JSON array. Each element
                        // becomes one line with a trailing newline, so ["a","b"] gives "a\nb\n". A
                        // parse failure here is caught separately, so the banner and counts
                        // already set are kept.
                        JSONArray messageArr=new JSONArray(object.getString("message"));
                        int messageArrLen=messageArr.length();
                        for(int i=0;i<messageArrLen;i++){
                            notice.append(messageArr.get(i));
                            notice.append("\n");
                        }
                        mTvNotice.setText(notice.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }

            @Override
            public void onError(int code, String msg) {
                Logger.e("tuiguangInfo  onError");


            }
        });
    }

    @Override
    protected void onRestart() {
        Logger.d(TAG + ":onRestart");
        super.onRestart();
    }

    @Override
    public void refresh(boolean remainLocation) {
        // Acts only while a refresh is in progress; finishRefresh(200) ends it after a 200 ms
        // delay.
        if (mSmartRefres.isRefreshing()) {
            mSmartRefres.finishRefresh(200);
            Logger.d("refreshing");
        }
    }


    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter; requests are made directly in getData.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected int getPageTitle() {
        return R.string.invite_friends_cash;
    }

}
