/*
 * Supplies four item binders for a binder-based home list: section titles, withdrawal records and
 * two kinds of game cards. Each binder inflates its own layout and fills it from the single item
 * class named by its generic type. The two game binders share one layout and its view ids, and
 * differ only in which getters feed the icon, name and bounty. The adapter's own convert just
 * delegates to its superclass.
 */
package cn.evvonex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.evvonex.R;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.ExchangeHistoryBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HomeBinderAdapter extends BaseRVBinderAdapter {

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Delegates unchanged; per-item binding lives in the nested binders.
        super.convert(helper, item);
    }

    /**
     * 标题条目
     */
    public static class TitleItemBinder extends BaseItemBinder<String, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false gives the view the parent's layout
            // params while leaving attachment to RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String title) {
            // The item itself is the title string shown.
            helper.setText(R.id.tv_type_name, title);
        }
    }

    /**
     * 提现记录条目
     */
    public static class ExchangeHistoryItemBinder extends BaseItemBinder<ExchangeHistoryBean.Data, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_withdrawal, parent, false);
            return new BaseViewHolder(view);
        }

        /**
         * Shows the avatar as a circle, then the nickname, the creation time as formatted by
         * DateTimeUtil, and the amount formatted by CommonUtils.getMoneyString.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, ExchangeHistoryBean.Data data) {
            //加载圆形头像
            ImgLoader.displayCircle(getContext(), data.getProfilePath(), (ImageView) helper.getView(R.id.img_cover));
            //设置昵称
            helper.setText(R.id.tv_name, data.getName());
            //提现时间
            helper.setText(R.id.tv_createTime, DateTimeUtil.getTimeFormatText(data.getCreateTime()));
            //提现金额
            helper.setText(R.id.money, CommonUtils.getMoneyString(data.getMoney(), false, true));
        }
    }

    /**
     * 多游游戏条目
     */
    public static class DuoYouGamesItemBinder extends BaseItemBinder<DuoYouGamesBean.Data, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allgame, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, DuoYouGamesBean.Data data) {
            // Uses the same loader call and numeric argument as the Yuelan binder, so both game
            // kinds render alike in item_allgame.
            ImgLoader.displayAllRoundedCornersBottom(getContext(), data.getProduct_icon(), 40, (ImageView) helper.getView(R.id.img_cover));
            //游戏名称
            helper.setText(R.id.tv_name, data.getTitle());
            //赏金
            helper.setText(R.id.tv_bounty, CommonUtils.getMoneyString(data.getPrice(), false, true));
        }
    }

    /**
     * 玥澜游戏条目
     */
    public static class YuelanGamesItemBinder extends BaseItemBinder<GameListBean.Data, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses item_allgame, so this layout must keep the ids that the DuoYou binder also
            // fills.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allgame, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GameListBean.Data data) {
            // Yuelan games take their bounty from the task total rather than from a price field.
            ImgLoader.displayAllRoundedCornersBottom(getContext(), data.getLogoUrl(), 40, (ImageView) helper.getView(R.id.img_cover));
            //游戏名称
            helper.setText(R.id.tv_name, data.getName());
            //赏金
            helper.setText(R.id.tv_bounty, CommonUtils.getMoneyString(data.getTaskTotalMoney(), false, true));
        }
    }
}
