/*
 * Base list adapter built on BaseQuickAdapter with load-more support. Each constructor installs
 * CustomLoadMoreView as the paging footer. By default it also inflates adatper_emptyview as the
 * placeholder for an empty list and keeps headers visible next to it. Subclasses bind rows by
 * overriding convert and may call the two badge helpers to style a row's tv_period and tv_attend
 * views. refreshData drives paging on whichever adapter it is handed.
 */
package cn.evvonex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.evvonex.R;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BaseRVAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> implements LoadMoreModule {

    public BaseRVAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);

        // Implementing LoadMoreModule is what gives this adapter a load-more module to configure
        // here.
        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Keeps header views on screen together with the empty view instead of the empty view
        // replacing them.
        this.setHeaderWithEmptyEnable(true);
        this.setEmptyView(LayoutInflater.from(CommonUtils.getContext()).inflate(R.layout.adatper_emptyview, null));
    }

    /*是否需要去除空页面*/
    public BaseRVAdapter(boolean skipEmptyView, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);

        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // With skipEmptyView true, neither the placeholder nor the header-with-empty flag is set,
        // so an empty list gets no placeholder at all.
        if (!skipEmptyView) {
            this.setHeaderWithEmptyEnable(true);
            this.setEmptyView(LayoutInflater.from(CommonUtils.getContext()).inflate(R.layout.adatper_emptyview, null));
        }
    }

    /**
     * 是否需要显示缺省图片
     */
    public BaseRVAdapter(int layoutResId, @Nullable List<T> data, boolean hideTipImg) {
        super(layoutResId, data);

        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        this.setHeaderWithEmptyEnable(true);
        View emptyView = LayoutInflater.from(CommonUtils.getContext()).inflate(R.layout.adatper_emptyview, null);
        // findViewById returns null if adapter_tip_img is absent from the inflated layout.
        ImageView tipImg = (ImageView) emptyView.findViewById(R.id.adapter_tip_img);
        if (hideTipImg) {
            // GONE rather than INVISIBLE, so the image takes no space and the rest of the
            // placeholder closes up.
            tipImg.setVisibility(View.GONE);
        }
        this.setEmptyView(emptyView);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Left empty so the class can be instantiated as is; subclasses override it to bind each item
     * to its row.
     */
    @Override
    protected void convert(@NotNull V helper, T item) {
    }

    /**
     * Picks the badge from the session number. 1 gives green with new_tour. Anything up to 5 gives
     * blue with the period string formatted with the number. Above 5 gives yellow with the same
     * format. Example: session 3 fails == 1 and passes <= 5, so it shows blue with period
     * formatted with 3. Values of 0 or below also pass <= 5 and come out blue.
     */
    protected void periodBgColor(BaseViewHolder viewHolder, GameListBean.Data item) {
        Logger.e("periodBgColorperiod:" + item.getSessionNumber());
        if (item.getSessionNumber() == 1) { //新服
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_green);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_green));
            viewHolder.setText(R.id.tv_period, R.string.new_tour);
        } else if (item.getSessionNumber() <= 5) { //1-5服
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_blue);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_blue));
            viewHolder.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, item.getSessionNumber()));
        } else if (item.getSessionNumber() > 5) { //6服及以上
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_yellow);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_yellow));
            viewHolder.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, item.getSessionNumber()));
        }
    }

    /**
     * The badge is shown with the yellow gradient only when attending is exactly 1; any other
     * value hides it. The processing text is set in both cases.
     */
    protected void attendBgColor(BaseViewHolder viewHolder, DuoYouGamesBean.Data item) {
        Logger.e("periodBgColorattend:" + item.getAttending());
        if (item.getAttending() == 1) { //参与中
            // setGone(id, false) makes the view VISIBLE; setGone(id, true) makes it GONE.
            viewHolder.setGone(R.id.tv_attend, false);
            viewHolder.setBackgroundResource(R.id.tv_attend, R.drawable.shape_gradient_yellow);
        } else {
            viewHolder.setGone(R.id.tv_attend, true);
        }
        viewHolder.setText(R.id.tv_attend, R.string.processing);
    }

    /**
     * 刷新数据
     *
     * @param tAdapter 适配器
     * @param <T>      数据类型
     */
    public <T> void refreshData(BaseRVAdapter tAdapter, int page, List<T> list) {
        // Acts on the tAdapter passed in, not on this adapter, and list must not be null. An empty
        // page, at any page number, only calls loadMoreEnd: existing rows stay and the footer
        // switches to its no-more state.
        if (list.size() <= 0) {
            tAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // Pages count from 0. Page 0 replaces every row, so a refresh resets the list, and any
            // other page appends after the current rows.
            if (page == 0) {
                tAdapter.setNewData(list);
            } else {
                tAdapter.addData(list);
            }

            // loadMoreComplete lets the footer ask for the next page again.
            tAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
