// Stand-in for MarqueeView's CommonAdapter: inflates layoutId once per item and lets convert fill it.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> {
    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public View getView(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        convert(new ViewHolder(itemView), mDatas.get(position), position);
        return itemView;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
