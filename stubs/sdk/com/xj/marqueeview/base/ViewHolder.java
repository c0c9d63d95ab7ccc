// Stand-in for MarqueeView's ViewHolder: finds views in one item's layout.
package com.xj.marqueeview.base;

import android.view.View;

public class ViewHolder {
    private final View mItemView;

    public ViewHolder(View itemView) {
        mItemView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        return mItemView.findViewById(viewId);
    }
}
