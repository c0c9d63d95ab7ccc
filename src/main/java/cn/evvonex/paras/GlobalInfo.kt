/*
 * Keeps the logged-in user's UserBean in memory and mirrors it as JSON stored through SPUtils
 * under one fixed key. Each update method first fills the in-memory copy from storage if it is
 * empty, changes a single field on its data, then writes the whole bean back, so memory and
 * storage agree after every update. logout wipes both copies, opens the login web page and
 * finishes every activity AppManager tracks.
 */
package cn.evvonex.paras

import android.os.Bundle
import android.text.TextUtils
import cn.evvonex.bean.UserBean
import cn.evvonex.utils.AppManager
import cn.evvonex.utils.CommonUtils
import cn.evvonex.utils.SPUtils
import java.util.Calendar

object GlobalInfo {
    var userInfo: UserBean? = null

    // 重置
    fun reset() {
        GlobalInfo.userInfo = null
    }

    //更新本地余额
    fun updateLocalAmount(amount: Double?) {
        // A null value returns before anything is loaded or saved, so the stored bean is left as
        // it was.
        if (amount == null) return
        val balance = amount.toDouble()
        // Loading first lets an update work after the in-memory copy was cleared, for example
        // after a process restart; without it the next line would return early and the change
        // would be lost.
        GlobalInfo.loadUserBean()
        val userinfo = GlobalInfo.userInfo ?: return
        // If data is null the field is skipped, but the unchanged bean is still written back.
        if (userinfo.data != null) userinfo.data!!.balance = balance
        GlobalInfo.saveUserInfoToSp()
    }
    fun updateLocalCoin(coin: Double?) {
        if (coin == null) return
        val balance = coin.toDouble()
        GlobalInfo.loadUserBean()
        val userinfo = GlobalInfo.userInfo ?: return
        if (userinfo.data != null) userinfo.data!!.coin= balance
        GlobalInfo.saveUserInfoToSp()
    }
    fun updateLocalPhone(phone: String?) {
        if (phone == null) return
        GlobalInfo.loadUserBean()
        val userinfo = GlobalInfo.userInfo ?: return
        if (userinfo.data != null) userinfo.data!!.phone = phone
        GlobalInfo.saveUserInfoToSp()
    }

    fun updateUserName(name: String?) {
        if (name == null) return
        GlobalInfo.loadUserBean()
        val userinfo = GlobalInfo.userInfo ?: return
        if (userinfo.data != null) userinfo.data!!.name = name
        GlobalInfo.saveUserInfoToSp()
    }

    //保存到SP
    private fun saveUserInfoToSp() {
        if (GlobalInfo.userInfo != null) {
            SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(GlobalInfo.userInfo))
        }
    }
    /**
     * Reads storage only while the cache is empty, so unsaved in-memory changes are never
     * overwritten. An empty stored string leaves userInfo null. JSON that fails to parse triggers
     * logout, which deletes the stored entry and sends the user to the login page.
     */
    private fun loadUserBean() {
        if (GlobalInfo.userInfo == null) {
            var jsonString: String? = SPUtils.getSPString("yuelangame_userinfo", "")
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    GlobalInfo.userInfo = CommonUtils.getGson().fromJson(jsonString, UserBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    GlobalInfo.logout()
                }
            }
        }
    }
    // 退出登录
    fun logout() {

        SPUtils.clearSPFromKey("yuelangame_userinfo")
        GlobalInfo.reset()
        val activity  = AppManager.getAppManager().currentActivity()
        val bundle = Bundle()
        // The query value is the current time in whole minutes, so the page address changes once a
        // minute; for example 125000 ms gives 125000 / 60000 = 2.
        bundle.putString("key_openurl", "https://static.example/androidLogin/login.html?v=" +  Calendar.getInstance().getTimeInMillis() / (1000 * 60));
        bundle.putBoolean("isRefresh", false);
        bundle.putString("titleBarBgColor", "#FFFFFF");
        bundle.putBoolean("showTitleBar", true);
        bundle.putString("backArrowColor", "#000000");
        cn.evvonex.base.BaseWebViewActivity.startActivity(activity, cn.evvonex.base.BaseWebViewActivity::class.java,bundle,cn.evvonex.base.BaseWebViewActivity.COMMON_OPEN_URL_WEB);
        // The current activity is captured and used to start the login page before everything is
        // finished, so the new page has a context to launch from.
        AppManager.getAppManager().finishAllActivity()
    }

    /**
     * Public accessor that triggers the same lazy load; it returns null when nothing is stored or
     * parsing failed.
     */
    fun getUserBean(): UserBean? {
        loadUserBean();
        return GlobalInfo.userInfo
    }
}
