/*
 * Binds DuoYou reward rows in one of two layouts, picked by comparing the constructor's item type
 * with two constants on DuoYouRewardCategoryFragment. Both layouts compute a bonus amount from a
 * member income and the VIP data's game bonus rate. Card holders see that bonus amount with the
 * base amount struck through and their card name beside it. Other users see the base amount and a
 * shimmering, styled prompt quoting the bonus amount. In the rush-to-play layout a leaderboard tap
 * passes the row to OnClickListener, with the bonus amount attached only for card holders.
 */
package cn.evvonex.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.DuoYouRuleListChildrenBean;
import cn.evvonex.bean.DuoYouRulesBean;
import cn.evvonex.bean.VipInfoBean;
import cn.evvonex.fragment.DuoYouRewardCategoryFragment;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.CircleSerialNumber;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 多游奖励分类适配器
 */
public class DuoYouRewardCategoryAdapter extends BaseRVAdapter<DuoYouRulesBean.Data, BaseViewHolder> {

    /**
     * Chooses the binding path in convert; a value matching neither fragment constant binds
     * nothing.
     */
    private int type;
    /**
     * Supplies the bonus rate, card flag and card name, and is dereferenced in both paths, so it
     * must be non-null whenever type matches either constant.
     */
    private VipInfoBean.Data vipData;
    private OnClickListener onClickListener;


    /**
     * Leaves type at 0 and vipData and onClickListener null; only the five-argument constructor
     * sets them.
     */
    public DuoYouRewardCategoryAdapter(int layoutResId, @Nullable List<DuoYouRulesBean.Data> data) {
        super(layoutResId, data);
    }

    public DuoYouRewardCategoryAdapter(OnClickListener onClickListener, int itemType, int layoutResId, @Nullable List<DuoYouRulesBean.Data> data, VipInfoBean.Data vipData) {
        super(layoutResId, data);
        this.type = itemType;
        this.vipData = vipData;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final DuoYouRulesBean.Data bean) {
        // Looked up before the type check, so the layout used for either type is expected to
        // contain this shimmer view.
        ShimmerFrameLayout shimmerLayout = helper.getView(R.id.shimmerLayout_vip);
        if (type == DuoYouRewardCategoryFragment.ORDINARYDEMO_TYPE) {
            helper.setText(R.id.tv_rewardDetail, bean.getTitle());
            // Set on every bind, even to an empty string, so a reused holder never keeps an
            // earlier row's completed label.
            helper.setText(R.id.tv_notice, bean.isDone() ? "已完成" : "");
            //序号圆圈：已完成时为实心背景
            CircleSerialNumber circleSerialNumber = helper.getView(R.id.circleSerialNumber);
            // The flag is set in both cases because holders are reused; setting it only when done
            // would leave recycled rows filled.
            if (bean.isDone()) {
                circleSerialNumber.setSolidBackground(true);
            } else {
                circleSerialNumber.setSolidBackground(false);
            }
            // Numbers rows from 1 using the holder's adapter position, so position 0 shows 1.
            helper.setText(R.id.circleSerialNumber, String.format("%s", helper.getAdapterPosition() + 1));
            //计算加成金额
            double jiachengMoney = BigDecimal.valueOf(bean.getMember_income() * (vipData.getGameBonusRate() + 1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // The bonus amount above is income times one plus the bonus rate, rounded half-up to
            // two places: income 1.5 at rate 0.2 gives 1.80, held as the double 1.8.
            if (vipData.isHasCard()) {
                helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, jiachengMoney));
                TextView tv_original_earnRewards = helper.getView(R.id.tv_original_earnRewards);
                tv_original_earnRewards.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_original_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getMember_income()));
                helper.setGone(R.id.tv_original_earnRewards, false);
                // A null or empty card name becomes an empty string, so the colour span below then
                // covers zero characters.
                SpannableString spannableString = new SpannableString(!TextUtils.isEmpty(vipData.getCardName()) ? vipData.getCardName() : "");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_memberBenefits, spannableString);
            } else {

                helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getMember_income()));
                helper.setText(R.id.tv_original_earnRewards, "");
                helper.setGone(R.id.tv_original_earnRewards, true);

                // The first 8 characters are the Chinese phrase, index 8 is the space, and index 9
                // to the end is the amount plus the currency character; the span offsets below
                // depend on this fixed prefix. %s prints the double as-is, so 1.8 shows as 1.8,
                // not 1.80.
                SpannableString spannableString = new SpannableString(String.format("开通月卡最高可得 %s元", jiachengMoney));
                //文字变色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text));
                spannableString.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字变色
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_money));
                spannableString.setSpan(foregroundColorSpan1, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字字体加粗
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字字体大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
                // The second argument true makes 15 a dip size, so the amount scales with screen
                // density.
                spannableString.setSpan(absoluteSizeSpan, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                helper.setText(R.id.tv_memberBenefits, spannableString);
                // The shimmer is started only in this non-card branch, after the prompt text is in
                // place.
                shimmerLayout.setRepeatMode(Animation.RESTART);
                shimmerLayout.setDuration(1000);
                shimmerLayout.setBaseAlpha(0.6f);
                shimmerLayout.startShimmerAnimation();
            }
        } else if (type == DuoYouRewardCategoryFragment.RUSHTOPLAY_TYPE) {
            // This layout prices from the first child rule, so getChildren() must be non-null and
            // non-empty or get(0) throws.
            DuoYouRuleListChildrenBean duoYouRuleListChildrenBean = bean.getChildren().get(0);
            //计算加成金额
            double jiachengMoney = BigDecimal.valueOf(duoYouRuleListChildrenBean.getMember_income() * (vipData.getGameBonusRate() + 1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            helper.setText(R.id.tv_title, bean.getTitle());
            // A new listener is set on each bind so it captures this row's bean and bonus amount
            // rather than those of a row the holder showed before.
            helper.getView(R.id.tv_leaderboard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vipData.isHasCard()) {
                        // Writes the bonus amount onto the row object before the callback so the
                        // receiver can read it; for non-card users the bean keeps whatever value
                        // it already held.
                        bean.setJiachengMoney(jiachengMoney);
                        onClickListener.startLeaderboardActivity(bean);
                    } else {
                        onClickListener.startLeaderboardActivity(bean);
                    }
                }
            });

            if (vipData.isHasCard()) {
                helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, jiachengMoney));
                TextView tv_original_earnRewards = helper.getView(R.id.tv_original_earnRewards);
                tv_original_earnRewards.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_original_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getChildren().get(0).getMember_income()));
                helper.setGone(R.id.tv_original_earnRewards, false);
                SpannableString spannableString = new SpannableString(!TextUtils.isEmpty(vipData.getCardName()) ? vipData.getCardName() : "");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_memberBenefits, spannableString);
            } else {

                // Same pricing and prompt layout as the first type, but based on the first child's
                // income.
                helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getChildren().get(0).getMember_income()));
                helper.setText(R.id.tv_original_earnRewards, "");
                helper.setGone(R.id.tv_original_earnRewards, true);

                SpannableString spannableString = new SpannableString(String.format("开通月卡最高可得 %s元", jiachengMoney));
                //文字变色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text));
                spannableString.setSpan(foregroundColorSpan, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字变色
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_money));
                spannableString.setSpan(foregroundColorSpan1, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字字体加粗
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //数字字体大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
                spannableString.setSpan(absoluteSizeSpan, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                helper.setText(R.id.tv_memberBenefits, spannableString);
                shimmerLayout.setRepeatMode(Animation.RESTART);
                shimmerLayout.setDuration(1000);
                shimmerLayout.setBaseAlpha(0.6f);
                shimmerLayout.startShimmerAnimation();
            }
        }
    }

    /**
     * 查看排行榜的回调接口
     */
    public interface OnClickListener {
        /**
         * Receives the tapped row; its bonus amount has been written only when the user holds a
         * card.
         */
        void startLeaderboardActivity(DuoYouRulesBean.Data data);
    }
}
