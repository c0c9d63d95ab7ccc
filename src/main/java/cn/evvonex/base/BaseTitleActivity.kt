/*
 * Hosts each subclass screen inside one shared layout that has a top bar, a divider line, a
 * content container and a fragment container. onCreate fixes the order: window setup, then the
 * base layout, then AppManager registration, event registration and presenter creation, then the
 * top bar lookup and title wiring, then the subclass layout inflated into the container, and
 * finally afterCreate. Rx subscriptions go into one CompositeDisposable and Retrofit calls into
 * one list. onDestroy releases both, detaches the presenter and clears sticky RxBus events.
 */
package cn.evvonex.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import cn.evvonex.R
import cn.evvonex.utils.AppManager
import cn.evvonex.utils.RxBus
import cn.evvonex.widget.CommonTopBar

import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Calendar

import retrofit2.Call

/**
 * Subclasses supply the layout, title, presenter and afterCreate hook. onClick is empty so a
 * subclass can pass this activity as a click listener and override it.
 */
abstract class BaseTitleActivity<T : BasePresenter<BaseView>> : AppCompatActivity(), View.OnClickListener {

    private val TAG = "BaseTitleActivity"
    private val MSG_SET_ALIAS = 1001    //设置别名
    protected val mContext: Activity by lazy { this }

    /**
     * Collects subscriptions made through addRxBusEvent and addDisposable so that onDestroy can
     * dispose them together.
     */
    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Holds Retrofit calls registered through addToRequestManager until cancelAllRequest runs in
     * onDestroy.
     */
    private var requestList = mutableListOf<Call<*>>()

    protected var presenter: BasePresenter<BaseView>? = null

    private var mCtp: CommonTopBar? = null

    private var pageInfoName: String? = null

    /**
     * 下拉刷新/上拉加载
     */
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.srf_content) }

    /**
     * 最外层容器，可通过此容器自定义背景色
     */
    protected val outerContainer: ViewGroup
        get() = findViewById<LinearLayout>(R.id.ll_base_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs before setContentView so its window flags are in place before any content is
        // attached.
        beforeSetContentView()
        // Must come before every findViewById in the steps that follow, because all looked-up
        // views live in this layout.
        setContentView(R.layout.layout_base_title)

        AppManager.getAppManager().addActivity(this)
        registerEvent()
        // The presenter is created before the views are set up. afterCreate runs last, so a
        // subclass there already sees the presenter, the top bar and its inflated content.
        presenter = createPresenter()
        initView()
        initTitleBar()
        initContainerView()
        afterCreate()
    }

    /**
     * 设置内容区域的背景色
     */
    fun setActivityBackgroundRes(resId: Int) {
        // The color is cleared first, then the resource becomes the container background.
        findViewById<LinearLayout>(R.id.ll_base_container).setBackgroundColor(0x00000000)
        findViewById<LinearLayout>(R.id.ll_base_container).setBackgroundResource(resId)
    }

    /**
     * 子类重写这个方法，给状态栏设置颜色
     */
    open fun updateStatusBarColor(color: Int = 0) {
        // Below API 21 this method does nothing, and the color argument is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            // Lets the layout extend under the status bar, which then shows the given color.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    /**
     * 设置页面名称
     */
    fun setPageInfoName(pageInfoName: String) {
        this.pageInfoName = pageInfoName
    }

    /**
     * 这个方法的实现可做一些具体的修改
     */
    open fun beforeSetContentView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Subclasses that override without calling super lose this keep-screen-on flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun setFullScreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun initTopBar() {
        // The left click acts only while the left image is visible. After hideBackIcon, tapping
        // that area does not finish the screen.
        mCtp?.setOnLeftListener { v ->
            if (mCtp!!.isLeftImgVisible()) {
                topLeftClickAction()
            }
        }
        mCtp?.setOnRightListener { v -> this@BaseTitleActivity.topRightClickAction() }
    }

    open fun topLeftClickAction() {
        // Finishes only when a top bar was found.
        if (mCtp != null) {
            this@BaseTitleActivity.finish()
        }
    }

    open fun topRightClickAction() {

    }

    private fun initView() {
        // The cast allows null. If the layout has no toolbar view, mCtp stays null and every
        // title-bar setter below silently does nothing through ?.
        mCtp = findViewById<View>(R.id.toolbar) as CommonTopBar?
    }

    fun initTitleBar() {
        initTopBar()
        setMiddleTitle(getPageTitle())
    }

    fun initTitleBar(topBar: CommonTopBar?) {
        // Passing null keeps the bar found in initView.
        mCtp = topBar ?: mCtp
        initTopBar()
        setMiddleTitle(getPageTitle())
    }

    fun setMiddleTitle(title: String) = mCtp?.setMiddleTitle(title)

    fun setMiddleTitle(titleId: Int) {
        // Ids of zero or below are skipped, so getPageTitle can return 0 to leave the middle title
        // unset.
        if (titleId > 0) {
            mCtp?.setMiddleTitle(titleId)
        }
    }

    fun setRightBgImg(imgId: Int) = mCtp?.setRightBackgroundResource(imgId)

    fun setRightTitle(title: String) = mCtp?.setRightTitle(title)

    fun setRightLayoutVisibility(show: Boolean) = mCtp?.setRightLayoutVisibility(show)

    fun setRightTitle(titleId: Int) = mCtp?.setRightTitle(titleId)

    fun hideTitleBar() {
        mCtp?.visibility = View.GONE
        findViewById<View>(R.id.base_title_divider_line).visibility = View.GONE
    }

    fun showTitleBar() {
        mCtp?.visibility = View.VISIBLE
        findViewById<View>(R.id.base_title_divider_line).visibility = View.VISIBLE
    }

    fun hideBackIcon() = mCtp?.setLeftImgVisibility(false)

    fun showBackIcon() = mCtp?.setLeftImgVisibility(true)

    fun showDividerLine() {
        findViewById<View>(R.id.base_title_divider_line).visibility = View.VISIBLE
    }

    fun setLeftDrawable(imgId: Int = R.mipmap.ic_fanhui) {
        mCtp?.setLeftBackgroundResource(imgId)
    }

    fun hideDividerLine() {
        findViewById<View>(R.id.base_title_divider_line).visibility = View.GONE
    }

    /**
     * 初始化addContainer容器
     */
    protected open fun initContainerView() {
        val layoutRes = getLayoutRes()
        // A layout id of zero or below inflates nothing, and userContentView stays null.
        if (layoutRes <= 0) {
            return
        }

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The view is inflated without a parent. The match-parent params are applied in addView so
        // it fills the container.
        userContentView = View.inflate(this, layoutRes, null)

        findViewById<LinearLayout>(R.id.ll_base_container).addView(userContentView, params)
    }

    private var userContentView: View? = null

    fun getUserContentView(): View? {
        return userContentView
    }

    /**
     * 替换内容区域为Fragment
     *
     * @param fragment
     */
    protected fun replaceContentViewWithFragment(fragment: BaseFragment<BasePresenter<BaseView>>?) {
        if (fragment != null) {
            // The fragment container is hidden until a fragment is given. A null fragment leaves
            // it unchanged. commit schedules the replacement rather than running it at once.
            findViewById<FrameLayout>(R.id.fl_container).visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().replace(cn.cyravo.R.id.fl_container, fragment).commit()
        }
    }

    fun goLoginPage() {
        val bundle = Bundle()
        bundle.putString(
            "key_openurl",
            "https://static.example/androidLogin/login.html?v=" + Calendar.getInstance().timeInMillis / 60000
        )
        bundle.putBoolean("isRefresh", false)
        bundle.putString("titleBarBgColor", "#FFFFFF")
        bundle.putBoolean("showTitleBar", false)
        bundle.putString("backArrowColor", "#00000000")
        BaseWebViewActivity.startActivity(this, BaseWebViewActivity::class.java, bundle, BaseWebViewActivity.COMMON_OPEN_URL_WEB)
    }

    fun forward(targetActivity: Class<out Activity>) {
        val intent = Intent(this, targetActivity)
        startActivity(intent)
    }

    fun forwardAndFinish(targetActivity: Class<out Activity>) {
        forward(targetActivity)
        // The target is started before this activity finishes, so the back stack moves straight to
        // it.
        this@BaseTitleActivity.finish()
    }

    fun forwardForResult(targetActivity: Class<out Activity>, requestCode: Int) {
        val intent = Intent(this, targetActivity)
        startActivityForResult(intent, requestCode)
    }

    fun forward(targetActivity: Class<out Activity>, intentKey: String, intentValue: Serializable) {
        val intent = Intent(this, targetActivity)
        intent.putExtra(intentKey, intentValue)
        startActivity(intent)
    }

    fun forward(activity: Class<out Activity>, intent_kv: Map<String, String>) {
        val intent = Intent(this, activity)
        // Each map entry becomes a String extra under its own key.
        for ((key, value) in intent_kv) {
            intent.putExtra(key, value)
        }
        startActivity(intent)
    }

    fun forward(activity: Class<out Activity>, bundle: Bundle) {
        val intent = Intent(this, activity)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG + "onDestroy")
        // clear disposes every tracked subscription but leaves the composite usable.
        mCompositeDisposable.clear()
        //取消所有请求
        cancelAllRequest()
        // detach view与控制器的绑定
        if (presenter != null) {
            presenter!!.detachView()
        }
        // Clears sticky events on the shared RxBus instance, not only those this activity posted.
        RxBus.getInstance().removeAllStickyEvents()
        // 从栈中移除该Activity
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * 注册事件处理
     */
    protected open fun registerEvent() {

    }

    protected abstract fun getLayoutRes(): Int

    /**
     * 在初始化View完成之后调用
     */
    protected abstract fun afterCreate()

    /**
     * 创建一个Presenter
     *
     * @return 如果不需要Presenter返回null即可
     */
    protected abstract fun createPresenter(): BasePresenter<BaseView>?

    override fun onClick(v: View) {

    }

    /**
     * 设置标题栏中间文字ID
     */
    protected abstract fun getPageTitle(): Int

    /**
     * Events are delivered on the main thread. The subscription is tracked, so onDestroy disposes
     * it.
     */
    fun <T> addRxBusEvent(eventType: Class<T>, onNext: Consumer<in T>) {
        addDisposable(RxBus.getInstance().toObservable(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext))
    }

    fun addDisposable(disposable: Disposable): Boolean {
        return mCompositeDisposable.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    fun addDisposable(observable: Observable<*>, observer: BaseObserver<*>) {
        if (null == mCompositeDisposable) {
            mCompositeDisposable = CompositeDisposable()
        }
        // Work subscribes on the io scheduler and results arrive on the main thread. subscribeWith
        // returns the observer itself, so the cast succeeds only if the BaseObserver is also a
        // Disposable.
        mCompositeDisposable.add(
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer as Observer<Any?>) as Disposable
        )
    }

    protected fun addToRequestManager(call: Call<*>): Boolean {
        // Calls are only stored here. Nothing is cancelled until onDestroy.
        return requestList.add(call)
    }

    /**
     * 取消所有请求
     */
    private fun cancelAllRequest() {
        // Calls are cancelled only on API 24 and above. The list is cleared on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (call in requestList) {
                call.cancel()
            }
        }
        requestList.clear()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
