package cn.evvonex.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.bean.DuoYouBannerBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.widget.ImageHolder;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * Feeds banner items to a carousel. onCreateHolder inflates the banner_image layout, casts its
 * root to an ImageView and wraps it in an ImageHolder, and onBindView loads each item's image into
 * that holder.
 */
public class BannerImageAdapter extends BannerAdapter<DuoYouBannerBean.Data, ImageHolder> {

    public BannerImageAdapter(List<DuoYouBannerBean.Data> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root view of banner_image to be an ImageView; any other root
        // throws ClassCastException.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        return new ImageHolder(imageView);
    }
    /**
     * Uses the app-wide context from CommonUtils rather than the parent's; position and size are
     * ignored, so each image depends only on its item.
     */
    @Override
    public void onBindView(ImageHolder holder, DuoYouBannerBean.Data data, int position, int size) {
        //图片加载框架
        ImgLoader.bannerDisplay(CommonUtils.getContext(),data.getImage(),20,holder.imageView);
    }


}
