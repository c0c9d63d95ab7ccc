/*
 * A title bar that inflates topbar_common into itself and applies its CommonTopBar XML attributes
 * in init, using the same setters callers use later. The left and right slots each show either
 * text or an image: setting one hides the other, so whichever setter runs last decides what is
 * shown. For sizes and colors, 0 (and for several colors also -1) means "keep the layout's
 * default". The web-close button starts hidden, and a MagicIndicator can replace the middle title.
 */
package cn.evvonex.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.evvonex.R
import net.lucode.hackware.magicindicator.MagicIndicator

class CommonTopBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {


    init {

        this.initView(context)
        // Hides the close icon together with its spacer, so by default neither takes up room.
        setWebFinishVisibility(false)

        // Every attribute is read into a local before recycle below, because the TypedArray must
        // not be used after it is recycled.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBar)
        val middleTitle: String = typedArray.getString(R.styleable.CommonTopBar_middleTitle) ?: ""

        //左侧显示的文本
        var leftTitle = typedArray.getString(R.styleable.CommonTopBar_leftText) ?: ""

        // 右侧显示的文本
        var rightTitle = typedArray.getString(R.styleable.CommonTopBar_rightText) ?: ""

        // 设置字体颜色
        val middleTitleColor = typedArray.getColor(R.styleable.CommonTopBar_middleTitleColor, context.resources.getColor(
                R.color.topbar_midddletextcolor))

        // An absent color attribute falls back to the topbar_midddletextcolor resource, so these
        // values are normally non-zero.
        val rightTitleColor = typedArray.getColor(R.styleable.CommonTopBar_rightTextColor, context.resources.getColor(
                R.color.topbar_midddletextcolor))

        val leftTitleColor = typedArray.getColor(R.styleable.CommonTopBar_leftTextColor, context.resources.getColor(
                R.color.topbar_midddletextcolor))

        val bgColor = typedArray.getColor(R.styleable.CommonTopBar_bgColor, context.resources.getColor(
                R.color.white))


        //字体大小
        val middleTitleSize: Float = typedArray.getDimensionPixelSize(R.styleable.CommonTopBar_middleTitleSize, 0).toFloat()

        // getDimensionPixelSize returns 0 when the attribute is absent, and the size setters treat
        // 0 as "leave the layout size".
        val rightTitleSize: Float = typedArray.getDimensionPixelSize(R.styleable.CommonTopBar_rightTextSize, 0).toFloat()

        val leftTitleSize: Float = typedArray.getDimensionPixelSize(R.styleable.CommonTopBar_leftTextSize, 0).toFloat()

        //图片
        val leftDrawable: Drawable? = typedArray.getDrawable(R.styleable.CommonTopBar_leftDrawable)
        val rightDrawable: Drawable? = typedArray.getDrawable(R.styleable.CommonTopBar_rightDrawable)

        typedArray.recycle()


        // 设置显示的文本
        setMiddleTitle(middleTitle)
        // Titles are applied before the drawables below, so when XML gives both text and a
        // drawable for one side, the drawable setter runs last and the image wins. An empty title
        // is ignored and leaves the layout's default visibility.
        setLeftTitle(leftTitle)
        setRightTitle(rightTitle)

        // 设置字体颜色
        setMiddleTextColor(middleTitleColor)
        setMiddleTextSize(middleTitleSize)
        // Unlike the left and middle colors, this color is applied with no 0/-1 check, so the
        // right text always receives the resolved color.
        setTitleRightTextColor(rightTitleColor)
        setTitleLeftTextColor(leftTitleColor)

        // 设置字体大小
        setRightTextSize(rightTitleSize)
        setLeftTextSize(leftTitleSize)

        // 设置图片
        setLeftDrawable(leftDrawable)
        setRightDrawable(rightDrawable)

        // 设置背景色
        setLayoutBackground(bgColor)
    }

    /**
     * 初始化布局
     */
    private fun initView(context: Context) {
        View.inflate(context, R.layout.topbar_common, this)
        // This runs after the superclass constructor has read any android:id from XML, so that id
        // is replaced by R.id.toolbar.
        this.id=R.id.toolbar
    }


    /**tablayout*/
    fun setTablayoutEnable(): MagicIndicator {
        // Swaps the middle text for the indicator and returns the indicator for the caller to
        // configure; setMiddleTitle shows the text again but does not hide the indicator.
        findViewById<TextView>(R.id.tv_middle_title)?.visibility= View.GONE
        findViewById<MagicIndicator>(R.id.tl_common_title_bar)?.visibility= View.VISIBLE
        return findViewById<MagicIndicator>(R.id.tl_common_title_bar)
    }

    /**
     * 设置背景色
     */
    fun setLayoutBackground(bgColor: Int) {
        // 0, which is also fully transparent, is treated as "no color" and skipped.
        if (bgColor == 0) return
        findViewById<LinearLayout>(R.id.top_layout)?.setBackgroundColor(bgColor)
    }


    /**
     * 设置字体颜色
     */
    private fun setMiddleTextColor(color: Int) {
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, so white cannot be applied through this
        // check.
        if (color == 0 || color == -1) return

        findViewById<TextView>(R.id.tv_middle_title)?.let { it.setTextColor(color) }
    }

    /**
     * 设置字体大小
     */
    private fun setMiddleTextSize(titleSize: Float) {
        if (titleSize == 0F) return
        // The size comes from getDimensionPixelSize and is already in pixels; COMPLEX_UNIT_PX
        // stops it being scaled a second time as sp.
        findViewById<TextView>(R.id.tv_middle_title)?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize) }
    }

    private fun setTitleLeftTextColor(color: Int) {
        if (color == 0 || color == -1) return
        findViewById<TextView>(R.id.left_txt)?.let { it.setTextColor(color) }
    }

    private fun setLeftTextSize(titleSize: Float) {
        if (titleSize == 0F) return
        findViewById<TextView>(R.id.left_txt)?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize) }
    }

    private fun setTitleRightTextColor(color: Int) {
        findViewById<TextView>(R.id.right_txt)?.let { it.setTextColor(color) }
    }

    private fun setRightTextSize(titleSize: Float) {
        if (titleSize == 0F) return
        findViewById<TextView>(R.id.right_txt)?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize) }
    }

    //设置左侧图片
    private fun setLeftDrawable(leftDrawable: Drawable?) {
        // A null drawable (no XML attribute) keeps the layout's image and a title from XML.
        if (leftDrawable == null) return
        findViewById<ImageView>(R.id.left_img)?.let { it.setImageDrawable(leftDrawable) }
        // Switches the left slot to image mode, which hides any text set earlier.
        setLeftImgVisibility(true)
        setLeftTextVisibility(false)

    }

    // 设置右侧图片
    private fun setRightDrawable(rightDrawable: Drawable?) {
        if (rightDrawable == null) return
        findViewById<ImageView>(R.id.right_img)?.let { it.setImageDrawable(rightDrawable) }
        setRightImgVisibility(true)
        setRightTextVisibility(false)
    }

    //设置图片
    fun setLeftBackgroundResource(resImgId: Int) {
        // Only -1 is skipped here; 0 is not handled specially as it is on the right side, and
        // getDrawable throws Resources.NotFoundException for an id that does not exist.
        if (resImgId == -1) return
        val leftDrawable = resources.getDrawable(resImgId)
        findViewById<ImageView>(R.id.left_img)?.let { it.setImageDrawable(leftDrawable) }
        setLeftImgVisibility(true)
        setLeftTextVisibility(false)
    }

    //设置图片
    fun setRightBackgroundResource(resImgId: Int) {
        if (resImgId == -1) return
        // 0 clears the image but leaves the image and text visibility exactly as they were.
        if (resImgId == 0) {
            findViewById<ImageView>(R.id.right_img)?.setImageDrawable(null)
        } else {
            val rightDrawable = resources.getDrawable(resImgId)
            findViewById<ImageView>(R.id.right_img)?.let { it.setImageDrawable(rightDrawable) }
            setRightImgVisibility(true)
            setRightTextVisibility(false)
        }
    }

    fun setOnLeftListener(listener:OnClickListener? = null) {
        // The listener is attached to the whole slot container, so a tap on its text or image both
        // count; passing null removes the listener.
        findViewById<RelativeLayout>(R.id.layout_left).setOnClickListener(listener)
    }
    fun setOnRightListener(listener:OnClickListener? = null) {
        findViewById<RelativeLayout>(R.id.layout_right).setOnClickListener(listener)
    }

    fun setOnWebFinishListener(listener:OnClickListener? = null) {
        findViewById<ImageView>(R.id.img_webfinish).setOnClickListener(listener)
    }



    fun setMiddleTitle(title: String?) {
        // Null or empty titles are ignored, so the previous title and visibility stay.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_middle_title)?.text = title
            setMiddleVisibility(true)
        }
    }

    /**
     * There is no empty check here; the text behind the resource id is always shown.
     */
    fun setMiddleTitle(titleId: Int) {
        findViewById<TextView>(R.id.tv_middle_title)?.setText(titleId)
        setMiddleVisibility(true)
    }

    fun setRightTitle(textId: Int) {
        // Resource-id variant: it always switches the slot to text mode, even when the string is
        // empty.
        findViewById<TextView>(R.id.right_txt)?.setText(textId)
        setRightImgVisibility(false)
        setRightTextVisibility(true)
    }

    fun setRightTitleTextColor(color:Int){
        if(color==0||color==-1)return
        findViewById<TextView>(R.id.right_txt)?.setTextColor(color)
    }

    fun setRightTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.right_txt)?.text = title
            setRightImgVisibility(false)
            setRightTextVisibility(true)
        }
    }

    fun setLeftTitle(textId: Int) {
        findViewById<TextView>(R.id.left_txt)?.setText(textId)
        setLeftImgVisibility(false)
        setLeftTextVisibility(true)

    }

    fun setLeftTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.left_txt)?.text = title
            setLeftImgVisibility(false)
            setLeftTextVisibility(true)

        }
    }

    fun setLeftTextVisibility(visibility: Boolean) {
        findViewById<TextView>(R.id.left_txt)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setRightTextVisibility(visibility: Boolean) {
        findViewById<TextView>(R.id.right_txt)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setLeftImgVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.left_img)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun isLeftImgVisible(): Boolean {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return findViewById<ImageView>(R.id.left_img).visibility == VISIBLE
    }

    fun setRightImgVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.right_img)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setMiddleVisibility(visibility: Boolean) {
        findViewById<TextView>(R.id.tv_middle_title)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    //设置左布局显示
    fun setLeftLayoutVisibility(visibility: Boolean) {
        // Shows or hides image and text together; true makes both visible at once, unlike the
        // title and drawable setters, which show only one.
        findViewById<ImageView>(R.id.left_img).visibility = if (visibility) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.left_txt).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    //设置右布局显示
    fun setRightLayoutVisibility(visibility: Boolean) {
        findViewById<TextView>(R.id.right_txt).visibility = if (visibility) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.right_img).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setWebFinishVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.img_webfinish).visibility = if (visibility) View.VISIBLE else View.GONE
        // When the close icon shows, the spacer becomes INVISIBLE so it still takes up room and
        // balances the bar; otherwise it is GONE and takes none.
        findViewById<ImageView>(R.id.img_rightmargin).visibility = if (visibility) View.INVISIBLE else View.GONE
    }


    fun getTitle(): String {
        // Returns the middle text even while it or the indicator has hidden it.
        return findViewById<TextView>(R.id.tv_middle_title).text.toString()
    }
}
