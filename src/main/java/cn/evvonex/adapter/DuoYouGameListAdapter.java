/*
 * Binds a mixed game list whose items report one of two view types, both drawn with the
 * item_duoyou_game layout. convert switches on the row's view type and casts the item to the
 * matching bean. Both branches fill the logo, name, introduction, price and participant count. The
 * first fills them from its own bean fields and styles the badge from the session number. The
 * second styles the badge from the whole bean. The toTenThousandUnits overloads return an empty
 * string for values of zero or less and switch to 万 units from 10000 up. An empty participant
 * count or introduction hides its view.
 */
package cn.evvonex.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.base.BaseHomeMultiItemBean;
import cn.evvonex.base.BaseRVMultiItemAdapter;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc : 多游游戏列表adapter
 */
public class DuoYouGameListAdapter extends BaseRVMultiItemAdapter<BaseHomeMultiItemBean, BaseViewHolder> {

    public DuoYouGameListAdapter(int layoutResId, List<BaseHomeMultiItemBean> data) {
        super(data);
        // Both types share one layout, so convert changes only content, never row structure.
        addItemType(BaseHomeMultiItemBean.YUELAN_GAME,R.layout.item_duoyou_game);
        addItemType(BaseHomeMultiItemBean.DUOYOU_YUELAN_GAME,R.layout.item_duoyou_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseHomeMultiItemBean item) {
        switch (helper.getItemViewType()){
            case BaseHomeMultiItemBean.YUELAN_GAME:
                // The cast requires every item reporting YUELAN_GAME to be a GameListBean.Data;
                // DUOYOU_YUELAN_GAME items must likewise be DuoYouGamesBean.Data.
                GameListBean.Data data = (GameListBean.Data) item;
                ImgLoader.displayAllRoundedCornersBottom(getContext(), data.getLogoUrl(), 40, (ImageView) helper.getView(R.id.img_cover));
                helper.setText(R.id.tv_name, data.getName());

                periodBgColor(helper,data.getSessionNumber());
                helper.setText(R.id.price_desc, toTenThousandUnits(data.getTaskTotalMoney()));

                // Visibility is set in both branches so a recycled row never keeps the previous
                // item's state.
                if (!TextUtils.isEmpty(data.getDescription())){
                    helper.setText(R.id.tv_introduction, data.getDescription());
                    helper.setVisible(R.id.tv_introduction,true);
                }else{
                    helper.setVisible(R.id.tv_introduction,false);
                }

                // An empty result, which means a count of zero or less, hides the count view
                // below.
                String accountCount = toTenThousandUnits(data.getNum());

                if (!TextUtils.isEmpty(accountCount)){
                    // The formatted resource string is parsed as HTML, so any markup in it renders
                    // as styled text.
                    helper.setText(R.id.tv_account_count, Html.fromHtml(accountCount));
                    helper.setVisible(R.id.tv_account_count,true);
                }else{
                    helper.setVisible(R.id.tv_account_count,false);
                }

                break;
            case BaseHomeMultiItemBean.DUOYOU_YUELAN_GAME:
                DuoYouGamesBean.Data data2 = (DuoYouGamesBean.Data) item;
                ImgLoader.displayAllRoundedCornersBottom(getContext(), data2.getProduct_icon(), 40, (ImageView) helper.getView(R.id.img_cover));
                helper.setText(R.id.tv_name, data2.getTitle());

                if (!TextUtils.isEmpty(data2.getProduct_introduction())){
                    helper.setText(R.id.tv_introduction, data2.getProduct_introduction());
                    helper.setVisible(R.id.tv_introduction,true);
                }else{
                    helper.setVisible(R.id.tv_introduction,false);
                }

                helper.setText(R.id.price_desc, CommonUtils.getResString(R.string.content_yuan, data2.getPrice_desc()));

                String accountCount2 = toTenThousandUnits(data2.getAccount_count());

                if (!TextUtils.isEmpty(accountCount2)){
                    helper.setText(R.id.tv_account_count, Html.fromHtml(accountCount2));
                    helper.setVisible(R.id.tv_account_count,true);
                }else{
                    helper.setVisible(R.id.tv_account_count,false);
                }

                // For this source the badge styling takes the whole bean instead of a bare number.
                periodBgColor(helper,data2);
                attendBgColor(helper,data2);
                break;
        }
    }

    /**
     * 根据期数不同背景色不同
     */
    protected void periodBgColor(BaseViewHolder helper, int period) {
        // Period 1 gets green and the new_tour label instead of a number. Periods up to 5,
        // including 0 and negatives, get blue, and larger periods get yellow; both of those show
        // the formatted period number.
        if (period == 1) {
            helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_green);
            helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_green));
            helper.setText(R.id.tv_period, R.string.new_tour);
        } else {
            if (period <= 5) {
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_blue);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_blue));
            } else{
                helper.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_yellow);
                helper.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_yellow));
            }
            helper.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, period));
        }
    }

    /**
     * 转换为万的单位
     * */
    private String toTenThousandUnits(int account_count) {
        String endStr = "";
        // Zero or negative gives an empty string, which convert treats as a signal to hide the
        // view.
        if (account_count <= 0){
            endStr = "";
        }else if (account_count < 10000) {
            endStr = CommonUtils.getResString(R.string.housands_participated, account_count);
        } else {
            // Integer division drops the remainder before BigDecimal sees it. For example, 15800
            // gives "1", and setScale(2) followed by intValue yields 1, so the result is a whole
            // number of ten-thousands.
            String newDouble = String.valueOf(account_count / 10000);
            BigDecimal bd = new BigDecimal(newDouble);
            endStr = CommonUtils.getResString(R.string.tenThousand_participated, bd.setScale(2, BigDecimal.ROUND_HALF_UP).intValue());
        }

        return endStr;
    }

    /**
     * 转换为万的单位,并保留两位小数
     * */
    private String toTenThousandUnits(double account_count) {
        String endStr = "";
        // Zero or negative gives an empty string.
        if (account_count <= 0){
            endStr = "";
        }else if (account_count < 10000) {
            endStr = CommonUtils.getResString(R.string.content_yuan, account_count);
        } else {
            // The division stays in double, and String.valueOf hands BigDecimal the shortest
            // decimal form. For example, 12345 gives 1.2345, which rounds half-up to 1.23 and
            // shows "+1.23万元". 15000 gives 1.5, which setScale makes 1.50, but doubleValue turns
            // it back into "+1.5万元".
            String newDouble = String.valueOf(account_count / 10000);
            BigDecimal bd = new BigDecimal(newDouble);
            endStr = String.format("+%s万元", bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }

        return endStr;
    }
}
