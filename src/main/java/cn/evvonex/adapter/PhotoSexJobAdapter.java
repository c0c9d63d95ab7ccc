/*
 * Binds each game list entry into the layout passed to the constructor, filling the cover image
 * through ImgLoader with the logo URL, the name text and the total task money.
 */
package cn.evvonex.adapter;

import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.ImgLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PhotoSexJobAdapter extends BaseRVAdapter<GameListBean.Data, BaseViewHolder> {

  public PhotoSexJobAdapter(int layoutResId, List<GameListBean.Data> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, GameListBean.Data item) {
    ImgLoader.displayAllRoundedCornersBottom(getContext(),item.getLogoUrl(),50, (ImageView) helper.getView(R.id.img_cover));
    helper.setText(R.id.tv_name, item.getName());
    // The %s format renders the value through its toString, with no currency or decimal
    // formatting.
    helper.setText(R.id.tv_bounty,String.format("%s",item.getTaskTotalMoney()));
  }
}
