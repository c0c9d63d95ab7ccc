package cn.evvonex.widget

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.evvonex.R
import com.bumptech.glide.Glide

/**
 * Main screen tabs. The view holds a fragment container (R.id.main_tab_container) that fills the
 * space above a row of tabs, so the layout only needs this view with match_parent size.
 * Each tab's fragment is made from its class on first selection, with the arguments "webUrl" and
 * "webRefresh" from its TabParam, and only the selected one is shown.
 */
class MainNavigateTabBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Icons come from resources (first constructor) or from URLs (second constructor, for tabs
     * from the stored config, which also carry the page URL and whether refresh is off).
     */
    class TabParam private constructor(
            val iconResId: Int,
            val selectedIconResId: Int,
            val iconUrl: String?,
            val selectedIconUrl: String?,
            val webUrl: String?,
            val isAidRefresh: Boolean,
            val title: String?
    ) {
        /** Hides the label, which gives an icon-only tab. */
        @JvmField
        var isHideTitle = false

        constructor(iconResId: Int, selectedIconResId: Int, title: String?) :
                this(iconResId, selectedIconResId, null, null, null, false, title)

        constructor(iconUrl: String?, selectedIconUrl: String?, webUrl: String?, isAidRefresh: Boolean, title: String?) :
                this(0, 0, iconUrl, selectedIconUrl, webUrl, isAidRefresh, title)
    }

    private class Tab(val fragmentClass: Class<*>, val param: TabParam, val view: View) {
        var fragment: Fragment? = null
    }

    private val tabs = mutableListOf<Tab>()
    private val tabRow = LinearLayout(context)

    init {
        orientation = VERTICAL
        val container = FrameLayout(context)
        container.id = R.id.main_tab_container
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        tabRow.orientation = HORIZONTAL
        tabRow.setBackgroundColor(Color.WHITE)
        addView(tabRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun addTab(fragmentClass: Class<*>, param: TabParam) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_main_tab, tabRow, false)
        val title = view.findViewById<TextView>(R.id.main_tab_title)
        title.text = param.title
        title.visibility = if (param.isHideTitle) View.GONE else View.VISIBLE
        val index = tabs.size
        view.setOnClickListener { select(index) }
        tabs.add(Tab(fragmentClass, param, view))
        tabRow.addView(view)
        showState(tabs[index], false)
    }

    fun setDefaultSelectedTab(index: Int) {
        select(index)
    }

    /** Selects the first tab whose fragment has this class; no match does nothing. */
    fun setCurrentSelectedTab(fragmentClass: Class<*>) {
        select(tabs.indexOfFirst { it.fragmentClass == fragmentClass })
    }

    /**
     * For bus events: a Class selects by fragment class, a number or numeric string by index.
     * Anything else does nothing.
     */
    fun setCurrentSelectedTab(data: Any?) {
        when (data) {
            is Class<*> -> setCurrentSelectedTab(data)
            is Number -> select(data.toInt())
            is String -> data.trim().toIntOrNull()?.let { select(it) }
        }
    }

    private fun select(index: Int) {
        if (index !in tabs.indices) return
        val manager = hostActivity().supportFragmentManager
        val transaction = manager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            if (i == index) {
                val shown = tab.fragment ?: manager.findFragmentByTag(TAG_PREFIX + i)
                if (shown == null) {
                    val created = newFragment(tab)
                    transaction.add(R.id.main_tab_container, created, TAG_PREFIX + i)
                    tab.fragment = created
                } else {
                    transaction.show(shown)
                    tab.fragment = shown
                }
            } else {
                tab.fragment?.let { transaction.hide(it) }
            }
            showState(tab, i == index)
        }
        // A bus event may arrive while the activity is stopped; the switch still applies.
        transaction.commitAllowingStateLoss()
    }

    private fun newFragment(tab: Tab): Fragment {
        val fragment = tab.fragmentClass.getDeclaredConstructor().newInstance() as Fragment
        val args = Bundle()
        args.putString("webUrl", tab.param.webUrl)
        args.putBoolean("webRefresh", tab.param.isAidRefresh)
        fragment.arguments = args
        return fragment
    }

    private fun showState(tab: Tab, selected: Boolean) {
        val param = tab.param
        tab.view.isSelected = selected
        tab.view.findViewById<TextView>(R.id.main_tab_title).setTextColor(ContextCompat.getColor(context,
                if (selected) R.color.widget_tab_text_selected else R.color.widget_tab_text_normal))
        val icon = tab.view.findViewById<ImageView>(R.id.main_tab_icon)
        if (param.iconResId != 0) {
            icon.setImageResource(if (selected) param.selectedIconResId else param.iconResId)
        } else {
            Glide.with(context).load(if (selected) param.selectedIconUrl else param.iconUrl).into(icon)
        }
    }

    private fun hostActivity(): FragmentActivity {
        var c = context
        while (c !is FragmentActivity && c is ContextWrapper) {
            c = c.baseContext
        }
        return c as FragmentActivity
    }

    companion object {
        private const val TAG_PREFIX = "main_tab_"
    }
}
