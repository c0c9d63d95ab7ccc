/*
 * Supplies one full page per short-video entry to a ViewPager, recycling page views through a
 * pool. instantiateItem takes a pooled view or inflates a new one, registers a preload task for
 * that video's source and binds the author, likes, HTML caption and soundtrack text. destroyItem
 * detaches the page, cancels the preload for the same source and returns the view to the pool for
 * the next instantiateItem. The caller's list is held by reference, so getCount follows its
 * current size.
 */
package cn.evvonex.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.evvonex.R;
import cn.evvonex.bean.ShortVideoBean;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.cache.PreloadManager;
import cn.evvonex.widget.ShortVideoItemView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAdapter extends PagerAdapter {
    /**
     * Detached page views waiting for reuse; each carries its ViewHolder as its tag.
     */
    private List<View> mViewPool = new ArrayList<>();
    private List<ShortVideoBean.VideoData> mVideoBeans;

    public ShortVideoAdapter(List<ShortVideoBean.VideoData> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // Reuses the oldest detached page when one exists, so only a few pages are ever inflated
        // while swiping.
        View itemView = mViewPool.size() > 0 ? mViewPool.remove(0) : null;
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_short_video, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // Pooled views were tagged in the ViewHolder constructor, so the holder comes back
            // without another findViewById pass.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        ShortVideoBean.VideoData data = mVideoBeans.get(position);
        // Keyed by the video source and position; destroyItem removes it by the same source when
        // the page leaves.
        PreloadManager.getInstance(context).addPreloadTask(data.getVedioSrc(), position);

        viewHolder.mThumb.setBackgroundColor(CommonUtils.getResource().getColor(R.color.black));
        // The thumbnail shows a black background and a local loading GIF until playback replaces
        // it.
        ImgLoader.openLocalGif(context, R.mipmap.gif_jiazai, viewHolder.mThumb);
        Logger.d("ShortVideoAdapter:" + data.getVedioContent());

        ImgLoader.displayCircle(context, data.getAvatar(), viewHolder.headPortrait);
        viewHolder.mTvLike.setText(data.getVedioLike());
        String name = data.getName();
        viewHolder.mTvUserName.setText(String.format("@%s", name));
        // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.mTitle.setText(Html.fromHtml(data.getVedioContent(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.mTitle.setText(Html.fromHtml(data.getVedioContent()));
        }
        viewHolder.mTitle.setLinkTextColor(CommonUtils.getResource().getColor(R.color.white));
        // The author name is used twice, e.g. name "abc" gives "@abc创作的原声 - abc".
        viewHolder.mTvSoundtrack.setText(String.format("@%s创作的原声 - %s", name, name));
        // Kept so code holding the page view can tell which list entry it shows.
        viewHolder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Looks up the entry by position, so the list must still contain that index when the page
        // is destroyed.
        ShortVideoBean.VideoData data = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(data.getVedioSrc());
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is enough.
        return view == object;
    }

    public static class ViewHolder {
        public ShortVideoItemView mTikTokView;
        public TextView mTitle;
        public ImageView mThumb;
        public ImageView headPortrait;
        public TextView mTvLike;
        public TextView mTvUserName;
        public TextView mTvSoundtrack;
        public FrameLayout mPlayerContainer;
        public int mPosition;

        /**
         * All text and image views are looked up inside the item view, while the player container
         * is looked up on the page root.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.sVIView);
            mTitle = mTikTokView.findViewById(cn.cyravo.R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            headPortrait = mTikTokView.findViewById(R.id.img_headPortrait);
            mTvLike = mTikTokView.findViewById(R.id.tv_like);
            mTvUserName = mTikTokView.findViewById(R.id.tv_userName);
            mTvSoundtrack = mTikTokView.findViewById(R.id.tv_soundtrack);
            mPlayerContainer = itemView.findViewById(R.id.container);
            // Tagging the root view lets instantiateItem recover this holder when the view is
            // reused from the pool.
            itemView.setTag(this);
        }
    }
}
