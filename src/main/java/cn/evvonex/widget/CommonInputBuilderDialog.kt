/*
 * Builds and shows a configurable dialog that is either a message prompt (TYPE_MSG) or a
 * text-input prompt (TYPE_INPUT_TEXT), driven by a mutable Params object. Callers fill Params
 * through the nested Builder, call create(), then show(). The fragment copies the listener and
 * type code from Params when it is constructed and reads every other field in onViewCreated.
 * Button and close clicks go through onClick to an OnInputClickListener, and every dismissal also
 * reports onDismiss to that listener.
 */
package cn.evvonex.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.evvonex.R
import cn.evvonex.utils.CommonUtils
import cn.evvonex.utils.ImgLoader

/**
 * Takes its Params by reference, so Builder calls made after create() still change fields that
 * onViewCreated reads later, but not the listener or the type.
 */
class CommonInputBuilderDialog constructor(var params: Params = Params()) :
    DialogFragment(),
    View.OnClickListener {


    /**
     * Starts as the listener from Params; onAttach can replace a null value with the target
     * fragment or the host activity.
     */
    private var mListener: OnInputClickListener? = null
    /**
     * Chooses the onViewCreated branch and is passed back in onInputConfirm, so the caller can
     * tell which kind of dialog confirmed.
     */
    private var mType = 0

    /**
     * Runs once per construction, so later changes to params.targetFragment or params.typeCode
     * have no effect on this instance.
     */
    init {
        mListener = params.targetFragment
        mType = params.typeCode
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup order is the listener from Params first, then targetFragment, then the
        // activity; the first one found wins and the rest are not checked.
        if (mListener == null) {
            val fragment = targetFragment
            if (fragment is OnInputClickListener) {
                mListener = fragment
            } else {
                val act = activity
                if (act is OnInputClickListener) {
                    mListener = act
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the framework title, so the only title is the tv_title view in the
        // layout.
        setStyle(STYLE_NO_TITLE, R.style.InputDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own background and corners show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.dialog_input, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVisibility(requireView().findViewById(R.id.iv_close), params.showCloseIcon)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        setVisibility(requireView().findViewById(R.id.rl_head), params.showTitleBar)
        // tv_placeholder always takes the opposite visibility of the title bar, filling its space
        // when the bar is hidden.
        if (params.showTitleBar) {
            requireView().findViewById<TextView>(R.id.tv_placeholder).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_placeholder).visibility = View.VISIBLE
        }
        // Stays empty for any type code other than the two constants, and setTvText then hides
        // tv_title.
        var title: CharSequence = ""
        // Only TYPE_MSG sets colours, icon, messages and button visibility; TYPE_INPUT_TEXT sets
        // only button texts and backgrounds, so the layout's defaults apply to everything else.
        if (mType == TYPE_MSG) {
            // A non-zero resource id wins over the URL. For example, with extraIconResId set and
            // extraIconUrl "a.png", only the resource is shown; with neither set, the icon is
            // hidden.
            if (params.extraIconResId != 0) {
                requireView().findViewById<ImageView>(R.id.iv_extra_icon).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_extra_icon)
                    .setImageResource(params.extraIconResId)
            } else if (!TextUtils.isEmpty(params.extraIconUrl)) {
                requireView().findViewById<ImageView>(R.id.iv_extra_icon).visibility = View.VISIBLE
                ImgLoader.displayAllRoundedCornersBottom(
                    context,
                    params.extraIconUrl,
                    20,
                    requireView().findViewById<ImageView>(R.id.iv_extra_icon)
                )
            } else {
                requireView().findViewById<ImageView>(R.id.iv_extra_icon).visibility = View.GONE
            }

            title = params.title ?: ""
            // Colour parameters use -1 to mean leave the layout colour, which setTvTextColor
            // skips.
            setTvTextColor(requireView().findViewById(R.id.tv_extra_msg), params.extraMsgTextColor)
            setTvTextColor(
                requireView().findViewById(R.id.tv_extra_msg_detail),
                params.extraMsgDetailTextColor
            )
            setTvTextColor(
                requireView().findViewById(R.id.tv_btn_right),
                params.rightBtnTextColor
            )
            setTvTextColor(requireView().findViewById(R.id.tv_btn_left), params.leftBtnTextColor)
            // The later setTvText call with goneWhenEmpty true sets the final visibility, so a
            // non-empty detail ends up visible and an empty one hidden, whatever
            // showExtraMsgDetail is.
            setVisibility(
                requireView().findViewById(R.id.tv_extra_msg_detail),
                params.showExtraMsgDetail
            )
            setTvText(requireView().findViewById(R.id.tv_extra_msg), params.extraMsg)
            requireView().findViewById<TextView>(R.id.tv_extra_msg_detail).apply {
                setTvText(
                    this,
                    params.extraMsgDetail,
                    true,
                    params.isExtraMsgDetailHtml
                )
            }
            // Independent of the top close icon; the bottom close button only dismisses and does
            // not call onInputCancel.
            setVisibility(requireView().findViewById(R.id.rl_bottom_close), params.showBottomClose)
            // -1 keeps the layout's gravity; Builder only stores START, END or CENTER here.
            if (params.extraMsgDetailGravity != -1) requireView().findViewById<TextView>(R.id.tv_extra_msg_detail)
                .gravity = params.extraMsgDetailGravity
            setVisibility(
                requireView().findViewById(R.id.ll_buttons),
                params.showLeftRightButton
            )
            setVisibility(requireView().findViewById(R.id.tv_btn_left), !params.hideLeftButton)
            setVisibility(
                requireView().findViewById(R.id.splitLine),
                params.showLeftRightButtonSplitLine
            )
            // This runs after the hideLeftButton visibility step. Unless that flag hides the
            // button, an empty or null leftBtnName hides it and a non-empty one shows it.
            setTvText(requireView().findViewById(R.id.tv_btn_left), params.leftBtnName, !params.hideLeftButton)
            setTvText(requireView().findViewById(R.id.tv_btn_right), params.rightBtnName)
            requireView().findViewById<TextView>(R.id.tv_btn_left).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.tv_btn_right).setOnClickListener(this)
        } else if (mType == TYPE_INPUT_TEXT) {
            title = params.title ?: ""
            setTvText(requireView().findViewById(R.id.tv_btn_left), params.leftBtnName)
            setTvText(requireView().findViewById(R.id.tv_btn_right), params.rightBtnName)
            setBtnBgDrawable(requireView().findViewById(R.id.tv_btn_left), params.leftBtnBgDrawable)
            setBtnBgDrawable(
                requireView().findViewById(R.id.tv_btn_right),
                params.rightBtnBgDrawable
            )
            requireView().findViewById<TextView>(R.id.tv_btn_left).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.tv_btn_right).setOnClickListener(this)
        }
        // Wired for both types; dismissal still reaches the listener through onDismiss.
        requireView().findViewById<ImageView>(R.id.iv_bottom_close).setOnClickListener {
            dismiss()
        }
        // Defaults to false, so back press and outside touches do not dismiss unless the caller
        // opts in.
        isCancelable = params.cancelable
        setTvText(requireView().findViewById(R.id.tv_title), title)
    }

    /**
     * 通过资源id设置按钮背景，支持选择器
     * @param btn 要设置背景的按钮
     * @param bgDrawable 背景资源id（drawable文件夹）
     */
    private fun setBtnBgDrawable(btn: View?, bgDrawable: Int) {
        // -1 is the unset value from Params, so the button keeps the background from the layout.
        if (bgDrawable == -1 || btn == null)
            return
        btn.setBackgroundResource(bgDrawable)
    }

    /**
     * Visibility is based on msg itself, not on the HTML result, so markup that renders to nothing
     * still leaves the view visible.
     */
    private fun setTvText(
        tv: TextView,
        msg: CharSequence?,
        goneWhenEmpty: Boolean = true,
        isHtmlText: Boolean = false
    ) {
        // HTML text is parsed with Html.fromHtml; plain text is assigned unchanged, which keeps
        // spans in a CharSequence.
        tv.text = if (isHtmlText) {
            Html.fromHtml(msg.toString())
        } else {
            msg
        }
        // With goneWhenEmpty true, this overrides any visibility set earlier, as shown for
        // tv_extra_msg_detail and tv_btn_left.
        if (goneWhenEmpty) {
            tv.visibility = if (TextUtils.isEmpty(msg)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Resource-id variant; getString needs the fragment to be attached, so it is only safe from
     * onViewCreated onward.
     */
    private fun setTvText(tv: TextView, msgId: Int, goneWhenEmpty: Boolean = true) {
        tv.setText(msgId)
        if (goneWhenEmpty) {
            tv.visibility = if (TextUtils.isEmpty(getString(msgId))) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * -1 works as the unset marker, so a colour int equal to -1 cannot be applied through this
     * path.
     */
    private fun setTvTextColor(tv: TextView, color: Int) {
        if (color != -1) {
            tv.setTextColor(color)
        }
    }

    /**
     * Hides with GONE rather than INVISIBLE, so hidden views take no space.
     */
    private fun setVisibility(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The close icon and the left button share one cancel path: notify onInputCancel, then
     * dismiss, which later fires onDismiss too.
     */
    override fun onClick(v: View) {
        when (v.id) {
            cn.cyravo.R.id.iv_close, cn.cyravo.R.id.tv_btn_left -> {
                mListener?.onInputCancel()
                dismiss()
            }
            cn.cyravo.R.id.tv_btn_right -> {
                doConfirmClickAction()
            }
        }
    }

    /**
     * 确定按钮点击后输入的内容校验并回传业务方
     */
    private fun doConfirmClickAction() {
        // The EditText is read from the inflated layout for either type, so confirming a TYPE_MSG
        // dialog passes whatever the field holds.
        val inputMsgOrigin = requireView().findViewById<EditText>(R.id.edt_input).text.toString()
        // Strips leading and trailing characters up to and including space. For example, "  ab \n"
        // becomes "ab" and "   " becomes "".
        val inputMsg = inputMsgOrigin.trim { it <= ' ' }
        // Empty input is rejected only while edt_input is visible; if the field is hidden, an
        // empty string is passed to onInputConfirm.
        if (requireView().findViewById<EditText>(R.id.edt_input).visibility == View.VISIBLE && TextUtils.isEmpty(
                inputMsg
            )
        ) {
            CommonUtils.showShortToast(R.string.enter_empty)
        } else {
            // The dialog stays open after the empty-input toast and closes only here, after the
            // listener gets the trimmed text and mType.
            mListener?.onInputConfirm(inputMsg, mType)
            dismiss()
        }
    }

    /**
     * Runs after cancel, confirm, bottom close and any cancelable dismissal, so onDismiss follows
     * onInputCancel or onInputConfirm where those apply.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    /**
     * Sets the same DialogFragment flags as the standard show and adds the fragment itself, so no
     * IllegalStateException is thrown when the host state is already saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // 通过反射修改DialogFragment内部状态，以便使用commitAllowingStateLoss添加
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField.set(this, false)
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField.set(this, true)
            // commitAllowingStateLoss may drop this add if the state is restored later; any
            // Throwable from reflection or the transaction is swallowed, and the dialog then does
            // not appear.
            manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        } catch (exception: Throwable) {
        }
    }

    /**
     * Implemented by the caller, the target fragment or the activity; a dialog with none of them
     * still works but reports nothing.
     */
    interface OnInputClickListener {
        fun onInputCancel()

        /**
         * inputMsg is already trimmed, and type is the dialog's type code, so one listener can
         * serve several dialogs.
         */
        fun onInputConfirm(inputMsg: String?, type: Int)

        fun onDismiss()
    }

    /**
     * Holds both configuration and the listener; -1 in the Int colour, gravity and background
     * fields means keep the layout value.
     */
    data class Params(
        var title: CharSequence? = null,
        var extraIconUrl: String? = null,
        var extraIconResId: Int = 0,
        var extraMsg: CharSequence? = null,
        var extraMsgDetail: CharSequence? = null,
        var isExtraMsgDetailHtml: Boolean = false,
        var subMsg: CharSequence? = null,
        var leftBtnName: CharSequence? = null,
        var rightBtnName: CharSequence? = null,
        var typeCode: Int = TYPE_MSG,
        var leftBtnBgDrawable: Int = -1, //按钮背景selector,系统可以识别按压效果的
        var rightBtnBgDrawable: Int = -1,
        var extraMsgDetailGravity: Int = -1,
        var extraMsgTextSize: Int = -1, //文字大小Sp值
        var extraMsgDetailTextColor: Int = CommonUtils.getResColor(R.color.gray_30),
        var targetFragment: OnInputClickListener? = null,
        var extraMsgTextColor: Int = -1,
        var cancelable: Boolean = false,
        var showCloseIcon: Boolean = false,
        var showTitleBar: Boolean = true,
        var showSubMsg: Boolean = false,
        var showExtraMsgDetail: Boolean = true,
        var showBottomClose: Boolean = false,
        var showLeftRightButton: Boolean = true,
        var showLeftRightButtonSplitLine: Boolean = true,
        var hideLeftButton: Boolean = false,//隐藏第一个左侧的按钮
        var rightBtnTextColor: Int = CommonUtils.getResColor(R.color.default_button),
        var leftBtnTextColor: Int = -1
    )

    /**
     * Each setter mutates the shared params and returns this for chaining; the Int overloads
     * resolve strings at once through getStringRes.
     */
    class Builder(var params: Params = Params()) {

        fun setTitle(title: CharSequence?): Builder {
            params.title = title
            return this
        }

        /**
         * Resolves the text when this is called, so a later locale change does not update it.
         */
        fun setTitle(title: Int): Builder {
            params.title = getStringRes(title)
            return this
        }

        fun setExtraIconUrl(url: String?): Builder {
            params.extraIconUrl = url
            return this
        }

        fun showBottomCloseBtn(): Builder {
            params.showBottomClose = true
            return this
        }

        fun hideBottomCloseBtn(): Builder {
            params.showBottomClose = false
            return this
        }

        /**
         * The flag applies only to the detail text, which setTvText then parses as HTML.
         */
        fun setExtraMsgDetalHtmlFomat(isHtmlFormat: Boolean = true): Builder {
            params.isExtraMsgDetailHtml = isHtmlFormat
            return this
        }

        fun setExtraIconResId(resId: Int): Builder {
            params.extraIconResId = resId
            return this
        }

        fun setExtraMsg(extraMsg: CharSequence?): Builder {
            params.extraMsg = extraMsg
            return this
        }

        fun setExtraMsg(extraMsg: Int): Builder {
            params.extraMsg = getStringRes(extraMsg)
            return this
        }

        fun setExtraMsgDetail(mainMsg: CharSequence?): Builder {
            params.extraMsgDetail = mainMsg
            return this
        }

        fun setExtraMsgDetail(mainMsgId: Int): Builder {
            params.extraMsgDetail = getStringRes(mainMsgId)
            return this
        }

        fun setSubMsg(subMsg: CharSequence?): Builder {
            params.subMsg = subMsg
            return this
        }

        fun setSubMsg(subMsgId: Int): Builder {
            params.subMsg = getStringRes(subMsgId)
            return this
        }

        fun setLeftBtnName(leftName: CharSequence?): Builder {
            params.leftBtnName = leftName
            return this
        }

        fun setLeftBtnName(leftNameResId: Int): Builder {
            params.leftBtnName = getStringRes(leftNameResId)

            return this
        }

        fun setRightBtnName(rightName: CharSequence?): Builder {
            params.rightBtnName = rightName
            return this
        }

        fun setRightBtnName(rightNameResId: Int): Builder {
            params.rightBtnName = getStringRes(rightNameResId)

            return this
        }

        fun setLeftBtnBgDrawable(bgSelector: Int): Builder {
            params.leftBtnBgDrawable = bgSelector
            return this
        }

        fun setTypeCode(typeCode: Int): Builder {
            params.typeCode = typeCode
            return this
        }

        fun setRightBtnBgDrawable(bgSelector: Int): Builder {
            params.rightBtnBgDrawable = bgSelector
            return this
        }

        /**
         * 设置主要信息的文本对齐方式
         * @param gravity
         * Gravity.START 居左
         * Gravity.END 居右
         * Gravity.CENTER 居中对齐
         */
        fun setExtraMsgDetailGravity(gravity: Int): Builder {
            // Exact matches only, so combined values such as Gravity.CENTER_HORIZONTAL or
            // Gravity.START or Gravity.TOP are ignored and -1 remains.
            if (gravity == Gravity.END || gravity == Gravity.START || gravity == Gravity.CENTER) {
                params.extraMsgDetailGravity = gravity
            }
            return this
        }

        fun setExtraMsgTextSizeSp(sizeSp: Int): Builder {
            params.extraMsgTextSize = sizeSp
            return this
        }

        fun setExtraMsgDetailTextColor(color: Int): Builder {
            params.extraMsgDetailTextColor = color
            return this
        }

        fun setExtraMsgTextColor(color: Int): Builder {
            params.extraMsgTextColor = color
            return this
        }

        fun setRightBtnTextColor(color: Int): Builder {
            params.rightBtnTextColor = color
            return this
        }

        fun setLeftBtnTextColor(color: Int): Builder {
            params.leftBtnTextColor = color
            return this
        }

        /**
         * Stored in the targetFragment field, and the dialog copies it during construction, so it
         * must be set before create().
         */
        fun setListener(listener: OnInputClickListener): Builder {
            params.targetFragment = listener
            return this
        }

        fun setCancelable(cancelable: Boolean = true): Builder {
            params.cancelable = cancelable
            return this
        }

        fun showCloseIcon(showClose: Boolean = true): Builder {
            params.showCloseIcon = showClose
            return this
        }

        fun showTitleBar(showTitleBar: Boolean = true): Builder {
            params.showTitleBar = showTitleBar
            return this
        }

        fun showMainMsg(showMainMsg: Boolean = true): Builder {
            params.showExtraMsgDetail = showMainMsg
            return this
        }

        fun showSubMsg(showSubMsg: Boolean = true): Builder {
            params.showSubMsg = showSubMsg
            return this
        }

        /**
         * Passes this builder's params instance rather than a copy.
         */
        fun create(): CommonInputBuilderDialog {
            return CommonInputBuilderDialog(params)
        }

        fun setShowLeftRightButton(show: Boolean): Builder {
            params.showLeftRightButton = show
            return this
        }

        fun setHideLeftButton(hide: Boolean): Builder {
            params.hideLeftButton = hide
            return this
        }

        fun setShowLeftRightButtonSplitLine(show: Boolean): Builder {
            params.showLeftRightButtonSplitLine = show
            return this
        }

        /**
         * Uses the context from CommonUtils rather than a fragment, so it works before the dialog
         * is attached.
         */
        fun getStringRes(strId: Int): String {
            return CommonUtils.getContext().resources.getString(strId)
        }

        /**
         * The overloads with no arguments delegate to the Boolean versions with true.
         */
        fun setCancelable(): Builder {
            return setCancelable(true)
        }

        fun showCloseIcon(): Builder {
            return showCloseIcon(true)
        }

        fun showMainMsg(): Builder {
            return showMainMsg(true)
        }

        fun showSubMsg(): Builder {
            return showSubMsg(true)
        }

        fun showTitleBar(): Builder {
            return showTitleBar(true)
        }
    }

    /**
     * Values for Params.typeCode; any other value takes neither branch in onViewCreated.
     */
    companion object {
        const val TYPE_INPUT_TEXT = 1000
        const val TYPE_MSG = 2000
    }
}
