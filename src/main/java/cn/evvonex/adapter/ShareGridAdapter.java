/*
 * Binds each share target's icon resource and name into a grid cell of the layout given at
 * construction, one cell per ShareInfo entry.
 */
package cn.evvonex.adapter;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.ShareInfo;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShareGridAdapter extends BaseRVAdapter<ShareInfo, BaseViewHolder> {

    public ShareGridAdapter(int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInfo item) {
        helper.setImageResource(R.id.img_share, item.getIcon());
        helper.setText(R.id.tv_share, item.getName());
    }
}
