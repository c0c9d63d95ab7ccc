/*
 * Binds award records to rows: the product icon, the title, the member income as a currency
 * string, the creation time converted from seconds, the award content and a period badge.
 * periodBgColor picks the badge background and text color from the period number, then sets the
 * badge text the same way for every period.
 */
package cn.evvonex.adapter;

import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.DuoYouAwardsBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * desc : 多游领奖记录
 */
public class DuoYouAwardsRecordAdapter extends BaseRVAdapter<DuoYouAwardsBean.Data, BaseViewHolder> {
    public DuoYouAwardsRecordAdapter(int layoutResId, List<DuoYouAwardsBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DuoYouAwardsBean.Data item) {
        ImgLoader.displayAllRoundedCornersBottom(getContext(), item.getProduct_icon(), 40, (ImageView) helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_name, item.getTitle());

        helper.setText(R.id.price_desc, CommonUtils.getResString(R.string.content_yuan, item.getMember_income()));
        // created holds seconds, which DateTimeUtil turns into a date string.
        helper.setText(R.id.tv_create_time, DateTimeUtil.getDateFromSeconds(item.getCreated()));
        helper.setText(R.id.tv_award_content, item.getAward_content());
        periodBgColor(helper,item);

    }


    /**
     * 根据期数不同背景色不同
     */
    private void periodBgColor(BaseViewHolder helper, DuoYouAwardsBean.Data item) {
        // Logs each bind at error level.
        Logger.e("periodBgColor" + "period:" + item.getPeriod());
        if (item.getPeriod() == 1) {
            helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_green);
            helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_green));
        } else {
            // Period 0 and negative periods also land here, because only 1 is caught above, so
            // they get the blue style.
            if (item.getPeriod() <= 5) {
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_blue);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_blue));
            } else if (item.getPeriod() > 5) {
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_yellow);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_yellow));
            }
        }
        // Runs after every branch, so period 1 also shows its number rather than a separate label.
        helper.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, item.getPeriod()));
    }
}
