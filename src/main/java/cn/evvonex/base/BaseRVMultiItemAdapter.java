/*
 * Multi-type variant of the list adapter: BaseMultiItemQuickAdapter picks each row's layout from
 * the item's MultiItemEntity type. On construction it gets the same CustomLoadMoreView footer and
 * adatper_emptyview placeholder as the single-layout adapter. Its badge helpers follow the same
 * rules but read DuoYouGamesBean.Data for both badges, with the period badge keyed on getPeriod.
 */
package cn.evvonex.base;

import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import cn.evvonex.R;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BaseRVMultiItemAdapter<T extends MultiItemEntity, V extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, V> implements LoadMoreModule {

    public BaseRVMultiItemAdapter(@Nullable List<T> data) {
        super(data);

        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Headers stay visible while the empty view is shown.
        this.setHeaderWithEmptyEnable(true);
        this.setEmptyView(LayoutInflater.from(CommonUtils.getContext()).inflate(R.layout.adatper_emptyview, null));
    }

    /**
     * Subclasses override this to bind rows; with several layouts, the item's type decides which
     * views exist in helper.
     */
    @Override
    protected void convert(@NotNull V helper, T item) {
    }

    /**
     * Thresholds match the single-layout adapter. Period 1 gives green with new_tour, and anything
     * up to 5 (including 0 or negatives) gives blue. Anything above 5 gives yellow, and both
     * non-green cases fill the period format with the number. Example: period 7 misses the first
     * two tests and turns yellow.
     */
    protected void periodBgColor(BaseViewHolder viewHolder, DuoYouGamesBean.Data item) {
        Logger.e("periodBgColorperiod:" + item.getPeriod());
        if (item.getPeriod() == 1) { //新服
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_green);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_green));
            viewHolder.setText(R.id.tv_period, R.string.new_tour);
        } else if (item.getPeriod() <= 5) { //1-5服
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_blue);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_blue));
            viewHolder.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, item.getPeriod()));
        } else if (item.getPeriod() > 5) { //6服及以上
            viewHolder.setBackgroundResource(R.id.tv_period, R.drawable.shape_light_yellow);
            viewHolder.setTextColor(R.id.tv_period, CommonUtils.getResource().getColor(R.color.period_yellow));
            viewHolder.setText(R.id.tv_period, CommonUtils.getResString(R.string.period, item.getPeriod()));
        }
    }

    /**
     * Visible with the gradient only for attending == 1, otherwise GONE; the text is written
     * either way.
     */
    protected void attendBgColor(BaseViewHolder viewHolder, DuoYouGamesBean.Data item) {
        Logger.e("periodBgColorattend:" + item.getAttending());
        if (item.getAttending() == 1) { //参与中
            viewHolder.setGone(R.id.tv_attend, false);
            viewHolder.setBackgroundResource(R.id.tv_attend, R.drawable.shape_gradient_yellow);
        } else {
            viewHolder.setGone(R.id.tv_attend, true);
        }
        viewHolder.setText(R.id.tv_attend, R.string.processing);
    }
}
