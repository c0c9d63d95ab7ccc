/*
 * Hosts the app's bottom tab bar of web-view fragments and runs the device and session reporting
 * that goes with it. The tabs are either four fixed ones or built from a JSON list stored in
 * SharedPreferences. afterCreate binds views, requests permissions and builds the tabs. It then
 * reads install attribution from XInstall into installUo, also copied to MyApplication.installUo,
 * and fetches an OAID when a certificate is stored. Finally it starts a 30-second loop that
 * uploads device details and the security session using the token and id from GlobalInfo's user
 * bean. Launcher shortcut intents are handled both on creation and in onNewIntent.
 */
package cn.evvonex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.MyApplication;
import cn.evvonex.R;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.VersionBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.ConfigWebViewFragment;
import cn.evvonex.fragment.CustomerWebViewFragment;
import cn.evvonex.fragment.EarnWebViewFragment;
import cn.evvonex.fragment.HomeWebViewFragment;
import cn.evvonex.fragment.MineWebViewFragment;
import cn.evvonex.listener.FragmentWitchListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.DeviceIdUtils;
import cn.evvonex.utils.MsaHelper;
import cn.evvonex.utils.MultipleStackManager;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.widget.MainNavigateTabBar;

import com.blankj.utilcode.util.AppUtils;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseTitleActivity<BasePresenter<BaseView>> implements FragmentWitchListener {

  private static final String TAG = "MainActivity";

  /**
   * Filled by ButterKnife.bind in afterCreate; it is null until then.
   */
  @BindView(R.id.mainTabBar) MainNavigateTabBar mMainNavigateTabBar;
  /**
   * Starts as "1024" and is replaced only by the install callback; every device-detail upload
   * sends whatever value it holds at that moment.
   */
  private String installUo = "1024";

  @Override protected int getLayoutRes() {
    return R.layout.activity_main;
  }

  @Override protected BasePresenter<BaseView> createPresenter() {
    // No presenter is used; requests go straight through ServiceFactory.
    return null;
  }

  @Override protected int getPageTitle() {
    return 0;
  }

  @Override protected void afterCreate() {
    // Binding must come before initView, which adds tabs to mMainNavigateTabBar.
    ButterKnife.bind(this);
    MokuHelper.requestPermissions(this);
    initView();
    hideTitleBar();
    checkPermission();

    // The channel code wins over the "uo" extra. For example, channel "abc" gives installUo
    // {"qudaoId":"abc"}, while an empty channel with uo "x" gives "x". When both are empty,
    // installUo keeps its current value.
    XInstall.getInstallParam(new XInstallAdapter() {
      @Override
      public void onInstall(XAppData appData) {
        // 获取渠道数据
        String channelCode = appData.getChannelCode();
        // 获取自定义数据
        String uoStr = appData.getExtraData().get("uo");
        if (channelCode != null && !channelCode.isEmpty()){
          JSONObject object = new JSONObject();
          try {
            object.put("qudaoId",channelCode);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // If the put failed, the object is still serialized, giving "{}".
          installUo = object.toString();
          MyApplication.installUo = installUo;
        }else {
          if (uoStr!= null && !uoStr.isEmpty()){
            installUo = uoStr;
            MyApplication.installUo = installUo;
          }
        }
      }
    });
    getOaid();
    // The interval has zero initial delay, so the first upload can run before the install callback
    // has changed installUo.
    pollingUpdate();

    // Covers a cold launch from a shortcut; onNewIntent covers shortcut launches while this
    // activity already exists.
    parseShortCutIntent(getIntent());
  }

  private void getOaid() {
    // The OAID is requested only when a certificate is stored under "oaid_cert" and the device
    // runs API 29 or later; the result is saved under "key_oaid".
    String oaidCert = SPUtils.getSPString("oaid_cert","");
    if (!oaidCert.isEmpty()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        new MsaHelper(oaid -> {SPUtils.putSPString("key_oaid", oaid);}).getDeviceIds(this,oaidCert);
      }
    }
  }

  private void parseShortCutIntent(Intent intent){
    boolean isShortcut = intent.getBooleanExtra("isShortcut", false);
    // Intents without the isShortcut flag are ignored; any of the four string extras that are
    // absent are passed on as null.
    if (isShortcut) {
      String name = intent.getStringExtra("gameName");
      String uid = intent.getStringExtra("gameId");
      String url = intent.getStringExtra("gameUrl");
      String logo = intent.getStringExtra("gameLogo");

      Log.d("shortCut", "onCreate: url = " + url + "，name = " + name + "，uid = " + uid + ",logo="+logo);
      MultipleStackManager.getInstance().startTestActivity(MainActivity.this,name,uid,url,logo);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.i("shortCut", "onNewIntent");
    // setIntent is not called, so getIntent still returns the launch intent.
    parseShortCutIntent(intent);
  }

  private void initView() {

    // The preference key is read exactly as spelled here, "cofig" included.
    String bottomNavigation = SPUtils.getSPString("bottom_navigation_cofig", "");

    // With no stored config, four fixed tabs with bundled icons are added in this order: home,
    // make money, customer, mine.
    if (bottomNavigation.isEmpty()) {
      mMainNavigateTabBar.addTab(HomeWebViewFragment.class, getTabParam(
          R.mipmap.ic_navigation_home, R.mipmap.ic_navigation_home_pressed,
          getString(R.string.home)));

      mMainNavigateTabBar.addTab(EarnWebViewFragment.class, getTabParam(
          R.mipmap.ic_navigation_make_money, R.mipmap.ic_navigation_make_money_pressed,
          getString(R.string.fragment_makemoney)));

      mMainNavigateTabBar.addTab(CustomerWebViewFragment.class, getTabParam(
          R.mipmap.ic_navigation_cs, R.mipmap.ic_navigation_cs_pressed,
          getString(R.string.fragment_customer)));

      mMainNavigateTabBar.addTab(MineWebViewFragment.class, getTabParam(
          R.mipmap.ic_navigation_mine, R.mipmap.ic_navigation_mine_pressed,
          getString(R.string.fragment_mine)));
    } else {
      Gson gson = new Gson();
      List<VersionBean.Data.BottomNavigationConfig> mList =
          gson.fromJson(bottomNavigation, new TypeToken<List<VersionBean.Data.BottomNavigationConfig>>() {
          }.getType());
      // The first entry always becomes a HomeWebViewFragment and every later one a
      // ConfigWebViewFragment. For example, three entries give Home, Config, Config.
      for (int i=0;i<mList.size();i++) {
        VersionBean.Data.BottomNavigationConfig config = mList.get(i);
        if (i==0){
          mMainNavigateTabBar.addTab(HomeWebViewFragment.class, getTabParam(config.getUnCheckedButtonLogo(),config.getCheckedButtonLogo(),config.getWebviewUrl(),config.getFabidRefresh(),config.getTitle()));
        }else {
          mMainNavigateTabBar.addTab(ConfigWebViewFragment.class,getTabParam(config.getUnCheckedButtonLogo(),config.getCheckedButtonLogo(),config.getWebviewUrl(),config.getFabidRefresh(),config.getTitle()));
        }
      }
    }
    // Index 0 is always selected first, whichever way the tabs were built.
    mMainNavigateTabBar.setDefaultSelectedTab(0);
  }

  private MainNavigateTabBar.TabParam getTabParam(int unCheckedButtonLogo, int CheckedButtonLogo, String title) {
    MainNavigateTabBar.TabParam param = new MainNavigateTabBar.TabParam(unCheckedButtonLogo,CheckedButtonLogo,title);
    // A null or empty title hides the tab's label instead of showing blank text.
    if (TextUtils.isEmpty(title)){
      param.isHideTitle = true;
    }
    return param;
  }

  private MainNavigateTabBar.TabParam getTabParam(String unCheckedButtonLogoUrl,String CheckedButtonLogoUrl,String URL,boolean isAidRefresh, String title) {
    MainNavigateTabBar.TabParam param = new MainNavigateTabBar.TabParam(unCheckedButtonLogoUrl,CheckedButtonLogoUrl,URL,isAidRefresh,title);
    if (TextUtils.isEmpty(title)){
      param.isHideTitle = true;
    }
    return param;
  }


  //动态权限
  private void checkPermission() {
    // The granted flag is ignored: whatever the user answers, the session is fetched on an io
    // thread two seconds later.
    addDisposable(new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          // 无论是否授权，都延迟获取session
          addDisposable(Observable.just("Amit")
              .delay(2, TimeUnit.SECONDS)
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .subscribe(s -> {
                getSecuritySession();
              }));
        }));
  }

  /**
   * Selection is delegated to the tab bar by fragment class rather than by index.
   */
  @Override public void witchToMineFragment(Class fragmentClass) {
    mMainNavigateTabBar.setCurrentSelectedTab(fragmentClass);
  }

  /**
   * Checks READ_PHONE_STATE without asking again (checkPermission asks once), and uploads device
   * details only when it is granted.
   * Token and id are read from GlobalInfo's user bean, so that bean must already be set.
   */
  private void aliyunDeviceIdUpdate() {
      // The permission is only checked here, never requested. Observable.just evaluates the check
      // when this method runs, once per polling tick.
      addDisposable(
              Observable.just(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                      .subscribe(granted -> {
                          if (granted) {
                              String getDeviceIds = DeviceIdUtils.getDeviceIds(this);
                              String model = DeviceIdUtils.getSystemModel();
                              String sysV = DeviceIdUtils.getSystemVersion();
                              // Token and id are read from GlobalInfo's user bean on every call;
                              // the third argument is always an empty string.
                              addDisposable(ServiceFactory.getApiService()
                                              .aliyunPushUpdate(
                                                      GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                                                      GlobalInfo.INSTANCE.getUserBean().getData().getId(),
                                                      "",
                                                      getDeviceIds,
                                                      model,
                                                      sysV,
                                                      installUo,AppUtils.getAppVersionCode()),
                                      new BaseObserver<BaseBean>() {
                                          @Override public void onSuccess(BaseBean baseBean) {
                                              // Success and error are only logged; a failed upload
                                              // is simply retried by the next polling tick.
                                              Logger.d("MainActivity" + "aliyunPushUpdate onSuccess duoyouSignContent" + "getDeviceIds:" + getDeviceIds + "model:" + model + "sysV:" + sysV);
                                          }

                                          @Override public void onError(int code, String msg) {
                                              Logger.d("MainActivity" + "aliyunPushUpdate onError aliyunDeviceId" + msg);
                                          }
                                      });
                          }
                      })
      );
  }

  //每30秒轮询一次接口
  private void pollingUpdate() {
    // Emits immediately and then every 30 seconds on an io thread. Each tick runs both the
    // device-detail upload and the session fetch, so each one is sent once per tick.
    addDisposable(Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() { // 订阅观察(进行操作)
                  @Override
                  public void accept(Long value) throws Exception {

                    aliyunDeviceIdUpdate();
                    getSecuritySession();
                  }
            })
    );
  }

  private void getSecuritySession(){
    SecuritySession session = SecurityDevice.getInstance().getSession();
    if (session != null){
      // Only code 10000 counts as success; any other code and a null session are just logged.
      if (10000 == session.code){
        Log.d("AliyunDevice", "session obtained");
        // The session is stored in MyApplication before the upload, so it is kept even if the
        // upload fails.
        MyApplication.securitySession = session.session;
        //上传session
        putSecuritySession(session.session);
      } else {
        Log.e("AliyunDevice", "getSession error, code: " + session.code);
      }
    } else {
      Log.e("AliyunDevice", "getSession is null.");
    }
  }

  private void putSecuritySession(String session){
    // The request sends the session first, then the token and id from GlobalInfo's user bean.
    addDisposable(ServiceFactory.getApiService()
        .getSecuritySession(session,GlobalInfo.INSTANCE.getUserBean().getData().getToken(),GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<BaseBean>() {
      @Override public void onSuccess(BaseBean baseBean) {
        Logger.d("MainActivity"+"putSecuritySession onSuccess");
      }

      @Override public void onError(int code, String msg) {
        Logger.d("MainActivity"+"putSecuritySession onError");

      }
    });
  }

  @Override protected void registerEvent() {
    super.registerEvent();

    addRxBusEvent(RxbusEvent.class, rxbusEvent -> {
        // Only type 6 events switch tabs, using the event's data; other types are ignored.
        if (rxbusEvent.getType() == 6) {
            mMainNavigateTabBar.setCurrentSelectedTab(rxbusEvent.getData());
        }
    });
  }
}
