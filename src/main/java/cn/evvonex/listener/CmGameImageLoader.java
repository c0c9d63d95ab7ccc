package cn.evvonex.listener;

import android.content.Context;
import android.widget.ImageView;

import cn.evvonex.utils.ImgLoader;

import com.cmcm.cmgame.IImageLoader;

/**
 * 封装 CmGameImageLoader 告诉 CmGame SDK 怎么加载图片。
 */
public class CmGameImageLoader implements IImageLoader {

	/**
	 * CmGame SDK 调用 loadImage 函数时，SDK内部会告诉 view 和 url，业务侧加载图片展示即可。
	 * @param context
	 * @param url
	 * @param view
	 * @param errResourceId
	 */
	@Override
	public void loadImage(Context context, String url, ImageView view, int errResourceId) {
		ImgLoader.cmGameImageLoader(context, url, view, errResourceId);
	}

}
