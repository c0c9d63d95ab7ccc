/*
 * Binds the same three home row kinds as the item binders in HomeBinderAdapter, but through a
 * single multi-type adapter that registers one layout per item type id and switches on the
 * holder's view type. Each case casts the shared base item to its concrete bean, so every item's
 * type id must match its class or the cast throws. Both game types reuse item_allgame.
 */
package cn.evvonex.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.evvonex.R;
import cn.evvonex.base.BaseHomeMultiItemBean;
import cn.evvonex.base.BaseRVMultiItemAdapter;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.ExchangeHistoryBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeMultiItemAdapter extends BaseRVMultiItemAdapter<BaseHomeMultiItemBean, BaseViewHolder> {

    public HomeMultiItemAdapter(List<BaseHomeMultiItemBean> data) {
        super(data);
        // Two type ids map to item_allgame, so both game cases fill the same view ids.
        addItemType(BaseHomeMultiItemBean.YUELAN_GAME, R.layout.item_allgame);
        addItemType(BaseHomeMultiItemBean.DUOYOU_YUELAN_GAME, R.layout.item_allgame);
        addItemType(BaseHomeMultiItemBean.LATEST_WITHDRAWAL_TYPE, R.layout.item_latest_withdrawal);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseHomeMultiItemBean item) {

        // The holder's view type is one of the ids registered in the constructor; a type with no
        // case leaves the row unbound.
        switch (helper.getItemViewType()) {

            //玥澜游戏
            case BaseHomeMultiItemBean.YUELAN_GAME:

                // The cast holds only while items of this type id are GameListBean.Data instances;
                // the other cases rely on the same match.
                GameListBean.Data data = (GameListBean.Data) item;
                ImgLoader.displayAllRoundedCornersBottom(getContext(), data.getLogoUrl(), 40, (ImageView) helper.getView(R.id.img_cover));
                //游戏名称
                helper.setText(R.id.tv_name, data.getName());
                //赏金
                helper.setText(R.id.tv_bounty, CommonUtils.getMoneyString(data.getTaskTotalMoney(), false, true));
                break;

            case BaseHomeMultiItemBean.DUOYOU_YUELAN_GAME:
                //多游游戏
                DuoYouGamesBean.Data data1 = (DuoYouGamesBean.Data) item;
                ImgLoader.displayAllRoundedCornersBottom(getContext(), data1.getProduct_icon(), 40, (ImageView) helper.getView(R.id.img_cover));
                //游戏名称
                helper.setText(R.id.tv_name, data1.getTitle());
                //赏金
                helper.setText(R.id.tv_bounty, CommonUtils.getMoneyString(data1.getPrice(), false, true));
                break;

            case BaseHomeMultiItemBean.LATEST_WITHDRAWAL_TYPE:
                //提现记录
                ExchangeHistoryBean.Data data2 = (ExchangeHistoryBean.Data) item;
                //加载圆形头像
                ImgLoader.displayCircle(getContext(), data2.getProfilePath(), (ImageView) helper.getView(R.id.img_cover));
                //设置昵称
                helper.setText(R.id.tv_name, data2.getName());
                //提现时间
                helper.setText(R.id.tv_createTime, DateTimeUtil.getTimeFormatText(data2.getCreateTime()));
                //提现金额
                helper.setText(R.id.money, CommonUtils.getMoneyString(data2.getMoney(), false, true));
                break;
        }
    }

    /**
     * 是否固定视图类型
     */
    @Override
    protected boolean isFixedViewType(int type) {
        // Delegates unchanged, so the superclass alone decides which types count as fixed.
        return super.isFixedViewType(type);
    }
}
