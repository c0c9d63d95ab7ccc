/*
 * Sets up a binder-based list adapter with load-more support. The constructor installs a custom
 * load-more footer and an empty-state view, and lets headers show alongside that empty view.
 */
package cn.evvonex.adapter;

import android.view.LayoutInflater;

import cn.evvonex.R;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @Description: 上拉加载更多
 */
public class BaseRVBinderAdapter extends BaseBinderAdapter implements LoadMoreModule{
    public BaseRVBinderAdapter(){
        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        setHeaderWithEmptyEnable(true);
        // Inflated with a null parent, so the inflater does not apply layout params from the root
        // of adatper_emptyview.
        setEmptyView(LayoutInflater.from(CommonUtils.getContext()).inflate(R.layout.adatper_emptyview,null));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        super.convert(holder, o);
    }
}
