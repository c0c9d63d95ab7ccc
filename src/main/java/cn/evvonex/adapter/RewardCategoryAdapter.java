/*
 * Binds each task entry into a list row using one of two layouts chosen once by the type given at
 * construction: a numbered ordinary task, or a rush-to-play task with ranking rewards. Both
 * layouts decide membership display the same way: supportCard 1 shows a shimmer box, and
 * hasJiacheng then picks between the boosted price with the card name and a "open the monthly
 * card" upsell with the maximum amount. The rush layout also rebuilds its rank-reward rows on
 * every bind and passes leaderboard taps to the OnClickListener. The card name is only set by the
 * five-argument constructor.
 */
package cn.evvonex.adapter;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.fragment.RewardCategoryFragment;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.CircleSerialNumber;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RewardCategoryAdapter extends BaseRVAdapter<GameDetailInfoBean.TaskEntry, BaseViewHolder> {
    /**
     * Compared against RewardCategoryFragment.ORDINARYDEMO_TYPE and RUSHTOPLAY_TYPE in convert;
     * any other value binds nothing.
     */
    private int type;
    /**
     * Stays null with the four-argument constructor, in which case the boosted-price rows show an
     * empty label.
     */
    private String cardName;
    /**
     * Called only from the rush layout's leaderboard button, with the entry of the row that was
     * tapped.
     */
    private OnClickListener onClickListener;

    public RewardCategoryAdapter(OnClickListener onClickListener, int type, int layoutResId, List<GameDetailInfoBean.TaskEntry> list) {
        super(layoutResId, list);
        this.type = type;
        this.onClickListener = onClickListener;
    }

    public RewardCategoryAdapter(OnClickListener onClickListener, int type, int layoutResId, List<GameDetailInfoBean.TaskEntry> list, String cardName) {
        super(layoutResId, list);
        this.type = type;
        this.cardName = cardName;
        this.onClickListener = onClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, GameDetailInfoBean.TaskEntry bean) {
        // Ordinary layout: title, numbered circle, completion notice and price.
        if (type == RewardCategoryFragment.ORDINARYDEMO_TYPE) {
            helper.setText(R.id.tv_rewardDetail, bean.getTitle());
            CircleSerialNumber circleSerialNumber = (CircleSerialNumber) helper.getView(R.id.circleSerialNumber);
            // A done task gets a filled circle and a notice that falls back to the "completed"
            // text when there is no description; an unfinished task shows the description or an
            // empty string.
            if (bean.isDone()) {
                circleSerialNumber.setSolidBackground(true);
                helper.setText(R.id.tv_notice, TextUtils.isEmpty(bean.getDescription()) ? "已完成" : bean.getDescription());
                helper.setGone(R.id.tv_notice, false);
            } else {
                circleSerialNumber.setSolidBackground(false);
                helper.setText(R.id.tv_notice, !TextUtils.isEmpty(bean.getDescription()) ? bean.getDescription() : "");
            }
            // Adapter position is zero-based, so the first row shows 1, the second 2.
            helper.setText(R.id.circleSerialNumber, String.format("%s", helper.getAdapterPosition() + 1));

            ShimmerFrameLayout shimmerLayout = helper.getView(R.id.shimmerLayout_vip);
            // Only 1 and 0 are handled; any other supportCard value changes neither the shimmer
            // nor the price views.
            if (bean.getSupportCard() == 1) {
                shimmerLayout.setVisibility(View.VISIBLE);
                if (bean.isHasJiacheng()) {
                    helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getJiachengMoney()));
                    ((TextView) helper.getView(R.id.tv_original_earnRewards)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.tv_original_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getMoney()));
                    helper.setGone(R.id.tv_original_earnRewards, false);

                    SpannableString sp = new SpannableString(TextUtils.isEmpty(cardName) ? "" : cardName);
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text)), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_memberBenefits, sp);

                } else {
                    helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getMoney()));
                    helper.setText(R.id.tv_original_earnRewards, "");
                    helper.setGone(R.id.tv_original_earnRewards, true);

                    SpannableString sp = new SpannableString(String.format("开通月卡最高可得 %s元", bean.getJiachengMoney()));
                    // In the formatted text, indices 0 to 8 are the eight prompt characters, index
                    // 8 is the space, and 9 onward is the amount plus the currency character, so
                    // e.g. amount 5 gives spans over "5元" starting at 9.
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text)), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_money)), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // 15 with dip=true is a size in density-independent pixels, enlarging only the
                    // amount.
                    sp.setSpan(new AbsoluteSizeSpan(15, true), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_memberBenefits, sp);

                    // The shimmer runs only in the upsell case; the boosted case leaves it in
                    // whatever state the row last had.
                    shimmerLayout.setRepeatMode(ValueAnimator.RESTART);
                    shimmerLayout.startShimmerAnimation();
                }
            } else if (bean.getSupportCard() == 0) {
                // Without card support only the plain price is shown, and the shimmer is stopped
                // before hiding so it does not keep animating.
                helper.setGone(R.id.tv_original_earnRewards, true);
                helper.setText(R.id.tv_earnRewards, CommonUtils.getResString(R.string.rule_list_price, bean.getMoney()));
                shimmerLayout.stopShimmerAnimation();
                shimmerLayout.setVisibility(View.GONE);
            }
        } else if (type == RewardCategoryFragment.RUSHTOPLAY_TYPE) {
            helper.setText(cn.cyravo.R.id.tv_title, bean.getTitle());
            try {
                // The content is expected to be a JSON array whose first two entries become two
                // lines of tips; a non-array string or fewer than two entries throws
                // JSONException, which is logged and tv_tips is not set.
                JSONArray jsonArray = new JSONArray(bean.getContent());
                helper.setText(R.id.tv_tips, jsonArray.get(0) + "\n" + jsonArray.get(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new listener is attached on every bind so it captures the current row's bean.
            helper.getView(R.id.tv_leaderboard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.startLeaderboardActivity(bean);
                }
            });

            LinearLayout linearLayout = helper.getView(R.id.ll_ranking_reward);
            // Rows are recycled, so reward rows added for a previous entry are removed before
            // rebuilding.
            if (linearLayout.getChildCount() >= 1) {
                linearLayout.removeAllViews();
            }
            for (int i = 0; i < bean.getRankAwardInfo().size(); i++) {
                // Each rank entry becomes one horizontal row: a bold black "key:" label, then its
                // reward amount(s).
                String format = String.format("%s:", bean.getRankAwardInfo().get(i).getKey());
                SpannableString sp = new SpannableString(format);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.black)), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                LinearLayout childrenLayoutment = new LinearLayout(getContext());
                childrenLayoutment.setOrientation(LinearLayout.HORIZONTAL);
                childrenLayoutment.setGravity(Gravity.CENTER_VERTICAL);

                TextView tv_key = new TextView(getContext());
                tv_key.setText(sp);
                TextView tv_value = new TextView(getContext());

                // One params object is shared by every view in the row; margins are raw pixels,
                // not dp.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = 5;
                layoutParams1.leftMargin = 5;
                layoutParams1.bottomMargin = 5;
                layoutParams1.rightMargin = 20;
                childrenLayoutment.addView(tv_key, layoutParams1);
                // With a boost, the rank's own coin amount is shown struck through and the red
                // amount is the entry-level boosted amount.
                if (bean.isHasJiacheng()) {
                    // Original reward shown struck through, followed by the boosted amount
                    TextView tv_value2 = new TextView(getContext());
                    tv_value2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // DecimalFormat("#") drops the fraction with half-even rounding, e.g. 12.7
                    // becomes "+ 13元".
                    tv_value2.setText(String.format("+ %s元", new DecimalFormat("#").format(bean.getRankAwardInfo().get(i).getCoin())));
                    childrenLayoutment.addView(tv_value2, layoutParams1);
                    SpannableString sp2 = new SpannableString(String.format("+ %s元", bean.getJiachengMoney()));
                    sp2.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.text_red)), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_value.setText(sp2);
                } else {
                    SpannableString sp2 = new SpannableString(String.format("+ %s元", new DecimalFormat("#").format(bean.getRankAwardInfo().get(i).getCoin())));
                    sp2.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.text_red)), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_value.setText(sp2);
                }
                childrenLayoutment.addView(tv_value, layoutParams1);
                linearLayout.addView(childrenLayoutment);
            }

            // Same membership rules as the ordinary layout, but only the benefits label is set
            // here since prices live in the reward rows.
            ShimmerFrameLayout shimmerLayout = helper.getView(R.id.shimmerLayout_vip);
            if (bean.getSupportCard() == 1) {
                shimmerLayout.setVisibility(View.VISIBLE);
                if (bean.isHasJiacheng()) {
                    SpannableString sp = new SpannableString(TextUtils.isEmpty(cardName) ? "" : cardName);
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text)), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_memberBenefits, sp);
                } else {
                    SpannableString sp = new SpannableString(String.format("开通月卡最高可得 %s元", bean.getJiachengMoney()));
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_text)), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.member_money)), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(15, true), 9, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_memberBenefits, sp);

                    shimmerLayout.setRepeatMode(ValueAnimator.RESTART);
                    // Unlike the ordinary layout, the upsell shimmer here uses a 1000 ms cycle and
                    // 0.6 base alpha.
                    shimmerLayout.setDuration(1000);
                    shimmerLayout.setBaseAlpha(0.6f);
                    shimmerLayout.startShimmerAnimation();
                }
            } else if (bean.getSupportCard() == 0) {
                shimmerLayout.stopShimmerAnimation();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host so the adapter does not need to start the leaderboard screen itself.
     */
    public interface OnClickListener {
        void startLeaderboardActivity(GameDetailInfoBean.TaskEntry taskEntry);
    }
}
