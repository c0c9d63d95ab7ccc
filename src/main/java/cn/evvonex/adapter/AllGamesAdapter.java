/*
 * Binds game list entries to list rows. Each row shows the game's logo with rounded corners
 * (radius argument 40), its name, and its total task money as plain text.
 */
package cn.evvonex.adapter;

import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc : 全部游戏
 */
public class AllGamesAdapter extends BaseRVAdapter<GameListBean.Data, BaseViewHolder> {
    public AllGamesAdapter(int layoutResId, List<GameListBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean.Data item) {
        ImgLoader.displayAllRoundedCornersBottom(getContext(),item.getLogoUrl(),40,(ImageView) helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_name,item.getName());
        // %s renders the value through its string form, with no unit, rounding or scaling added.
        helper.setText(R.id.tv_bounty, String.format("%s",item.getTaskTotalMoney()));
    }
}
