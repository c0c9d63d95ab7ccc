/*
 * Binds participation records to rows of the item_participate_record layout, which is registered
 * for two view types. convert fills a row only when its type is YUELAN_GAME. Those rows show the
 * logo, name, cumulative winnings and days remaining as HTML-styled strings, the total task money
 * in 万 units in red, and a period badge. lineStatus styles the remaining-time and price fields of
 * a different record bean according to its line status.
 */
package cn.evvonex.adapter;

import android.text.Html;
import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.base.BaseParticipationRecordBean;
import cn.evvonex.base.BaseRVMultiItemAdapter;
import cn.evvonex.bean.DuoYouParticipationRecordBean;
import cn.evvonex.bean.ParticipationRecordBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc : 多游参与记录
 */
public class DuoYouParticipationRecordAdapter extends BaseRVMultiItemAdapter<ParticipationRecordBean.Data, BaseViewHolder> {

    public DuoYouParticipationRecordAdapter(List<ParticipationRecordBean.Data> data) {
        super(data);
        addItemType(BaseParticipationRecordBean.YUELAN_GAME,R.layout.item_participate_record);
        addItemType(BaseParticipationRecordBean.DUOYOU_YUELAN_GAME,R.layout.item_participate_record);
        // data.size() requires a non-null list here; a null list throws before any view exists.
        Logger.d("DuoYouParticipationRecordAdapter:"+data.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipationRecordBean.Data item) {
        // Rows of any other view type get no content from convert.
        if (helper.getItemViewType() == BaseParticipationRecordBean.YUELAN_GAME){
            ImgLoader.displayAllRoundedCornersBottom(getContext(), item.getLogoUrl(), 40, (ImageView) helper.getView(R.id.img_cover));
            helper.setText(R.id.tv_name, item.getName());

            // Each resource string is first formatted with the value, then parsed as HTML so its
            // markup renders styled.
            helper.setText(R.id.tv_earn_cumulatively, Html.fromHtml(CommonUtils.getResString(R.string.earn_cumulatively,item.getWinMoney())));
            helper.setText(R.id.tv_timeLeft, Html.fromHtml(CommonUtils.getResString(R.string.days_remaining,item.getEndDays())));

            helper.setText(R.id.price_desc,toTenThousandUnits(item.getTaskTotalMoney()));
            helper.setTextColor(R.id.price_desc, CommonUtils.getResource().getColor(R.color.red_price));
            // The badge uses the record's period count; see periodBgColor.
            periodBgColor(helper,item.getQishu());
        }
    }

    /**
     * Status 2 shows the days left until serve_end and the price in red. Any other status shows
     * the try-the-new-issue prompt and the over label in black.
     */
    private void lineStatus(BaseViewHolder helper, DuoYouParticipationRecordBean.Attend_list item){
        if (item.getLine_status() == 2){
            // serve_end is in seconds and becomes milliseconds. The 1000L literal keeps the
            // product a long: 1,700,000,000 × 1000 would overflow an int, whose maximum is
            // 2,147,483,647.
            helper.setText(R.id.tv_timeLeft, Html.fromHtml(CommonUtils.getResString(R.string.days_remaining,DateTimeUtil.getRemainderDays(item.getServe_end()*1000L))));
            helper.setText(R.id.price_desc,CommonUtils.getResString(R.string.content_yuan,item.getPrice_desc()));
            helper.setTextColor(R.id.price_desc, CommonUtils.getResource().getColor(R.color.red_price));
        }else{
            helper.setText(R.id.tv_timeLeft,R.string.please_try_the_new_issue);
            helper.setText(R.id.price_desc,R.string.over);
            helper.setTextColor(R.id.price_desc, CommonUtils.getResource().getColor(R.color.entry_black));
        }
    }

    /**
     * 根据期数不同背景色不同
     */
    private void periodBgColor(BaseViewHolder helper, int period) {
        // Period 1 is green, periods up to 5 (including 0 and negatives) are blue, and larger
        // periods are yellow. The period text is set after every branch.
        if (period == 1) {
            helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_green);
            helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_green));
        } else {
            if (period <= 5) {
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_blue);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_blue));
            } else{
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_yellow);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_yellow));
            }
        }
        helper.setText(R.id.tv_period, CommonUtils.getResString(R.string.period,period));
    }

    /**
     * 转换为万的单位,并保留两位小数
     * */
    private String toTenThousandUnits(double account_count) {
        String endStr = "";
        // Zero or negative gives an empty string, which leaves the price field blank.
        if (account_count <= 0){
            endStr = "";
        }else if (account_count < 10000) {
            endStr = CommonUtils.getResString(R.string.content_yuan, account_count);
        } else {
            // For example, 23456.7 / 10000 gives 2.34567, which rounds half-up to 2.35 and shows
            // "+2.35万元". Below 10000 the raw amount goes through the content_yuan string instead.
            String newDouble = String.valueOf(account_count / 10000);
            BigDecimal bd = new BigDecimal(newDouble);
            endStr = String.format("+%s万元", bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }

        return endStr;
    }
}
