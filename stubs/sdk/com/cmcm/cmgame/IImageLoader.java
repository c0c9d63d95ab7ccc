// Stand-in for the CmGame SDK: how the app loads the SDK's images.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView view, int errResourceId);
}
