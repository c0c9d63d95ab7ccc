/*
 * Wraps Glide image loading in static helpers that fill an ImageView. Many URL and resource loads
 * start from a shared builder that sets the common placeholder, error image, memory caching and a
 * 300 ms cross-fade. Each display method then adds its own scaling or shape transformation before
 * binding the request to the view. Splash-screen, banner, local-file and game-icon loads build
 * their own requests with other placeholders or animation settings, and GIFs go through asGif. One
 * helper decodes a bitmap and passes it to FileUtils.saveImage instead of showing it.
 */
package cn.evvonex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.evvonex.R;
import cn.evvonex.glidmodule.GlideApp;
import cn.evvonex.glidmodule.GlideRequest;
import cn.evvonex.widget.ColorfulToGrey;
import cn.evvonex.widget.CropCircleTransformation;
import cn.evvonex.widget.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import retrofit2.http.Url;

public class ImgLoader {


    /**
     * Shown while a load fails; the same resource as the placeholder, so a failed load looks like
     * one still in progress.
     */
    private static int mErrorResId = R.mipmap.photo_loading_status;
    private static int mHolderResId = R.mipmap.photo_loading_status;
    /**
     * One shared factory for every request that uses it; with cross-fade enabled the placeholder
     * fades out while the image fades in over 300 ms.
     */
    private static DrawableCrossFadeFactory drawableCrossFadeFactory = new
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

    /**
     * Returns a request with placeholder, error image, memory cache and cross-fade already set but
     * no target, so callers must finish it with into().
     */
    private static GlideRequest getBuild(Context context, @Url String imgUrl) {
        return GlideApp.with(context).load(imgUrl)
                .placeholder(mHolderResId).skipMemoryCache(false)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(mErrorResId);
    }

    /**
     * Same defaults as the URL builder, but the source is a local resource id.
     */
    private static GlideRequest getBuild(Context context, int id) {
        return GlideApp.with(context).load(id)
                .placeholder(mHolderResId).skipMemoryCache(false)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(mErrorResId);
    }

    public static void displayImg(Context context, @Url String imgUrl, ImageView imageView) {

    }

    public static void displayCircle(Context context, int id, ImageView imageView) {
        // Order matters: CenterCrop first fills a square from the image, then
        // CropCircleTransformation cuts the circle, so wide images are not squashed.
        getBuild(context, id).transform(new CenterCrop(), new CropCircleTransformation(context)).into(imageView);

    }

    public static void displayCircle(Context context, String imgUrl, ImageView imageView, String objectKey) {
        // An empty URL or missing view returns without starting a request, so the view keeps
        // whatever it showed before.
        if ((TextUtils.isEmpty(imgUrl)) || (imageView == null)) {
            return;
        }
        // Null becomes "" because Glide's ObjectKey rejects null. A different key gives the same
        // URL a separate cache entry, so changing the key forces a fresh load.
        if (objectKey == null) {
            objectKey = "";
        }
        getBuild(context, imgUrl).signature(new ObjectKey(objectKey)).transform(new CenterCrop(), new CropCircleTransformation(context)).into(imageView);
    }

    public static void displayCircle(Context context, String imgUrl, ImageView imageView) {
        if ((TextUtils.isEmpty(imgUrl)) || (imageView == null)) {
            return;
        }
        // Uses Glide's own CircleCrop, unlike the overloads that pair CenterCrop with
        // CropCircleTransformation.
        getBuild(context, imgUrl).transform(new CircleCrop()).into(imageView);
    }

    public static void displayImg(Context context, int id, ImageView imageView) {
        getBuild(context, id).into(imageView);
    }

    public static void displayEntireImg(Context context, @Url String imgUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Decodes at most at the real screen size, then centerInside scales the image down to fit
        // the view whole, without cropping.
        getBuild(context, imgUrl).apply(new RequestOptions().override(CommonUtils.getRealScreenSize(context).x, CommonUtils.getRealScreenSize(context).y)).centerInside().into(imageView);
    }

    public static void displayCrop(Context context, int id, ImageView imageView) {
        getBuild(context, id).centerCrop().into(imageView);
    }

    public static void displayInside(Context context, int id, ImageView imageView) {
        getBuild(context, id).fitCenter().into(imageView);
    }

    public static void displayLocalImage(Context context, String path, ImageView imageView) {
        // Only a non-empty path starts a load; dontAnimate turns off the cross-fade that the
        // shared builder would add.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Glide.with(context).load(file).placeholder(mHolderResId).dontAnimate().error(mErrorResId).fitCenter().into(imageView);
        }
    }

    public static void displayAllRoundedCornersBottom(Context mContext, String imageUrl, int roundingRadius, ImageView imageView) {
        // Rounds with the given radius, 0 and CornerType.ALL; unlike displayCircle there is no
        // empty-URL or null-view check.
        getBuild(mContext, imageUrl).transform(new RoundedCornersTransformation(mContext, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    public static void displayGrayscaleAllRoundedCornersBottom(Context mContext, String imageUrl, int roundingRadius, ImageView imageView) {
        // Same request as the rounded URL load, but with ColorfulToGrey built from the same
        // radius, 0 and CornerType.ALL arguments.
        getBuild(mContext, imageUrl).transform(new ColorfulToGrey(mContext, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    public static void displayAllRoundedCornersBottom(Context mContext, int resId, int roundingRadius, ImageView imageView) {
        getBuild(mContext, resId).transform(new RoundedCornersTransformation(mContext, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    public static void bannerDisplay(Context context, String url, int roundingRadius, ImageView imageView) {
        // Uses a plain white placeholder and Glide's default cross-fade instead of the shared
        // factory; no error image is set.
        GlideApp.with(context).load(url)
                .placeholder(new ColorDrawable(Color.WHITE))
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new RoundedCornersTransformation(context, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    public static void cmGameImageLoader(Context mContext, String url, ImageView iv, int resId) {
        // The caller's resId serves as both placeholder and error image, and the view is wrapped
        // in an explicit DrawableImageViewTarget.
        GlideApp.with(mContext).load(url)
                .placeholder(resId).skipMemoryCache(false)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(resId).into(new DrawableImageViewTarget(iv));
    }

    public static void downLoadImage(Context context, String url) {
        // The bitmap is not bound to a view; once it is decoded it goes to FileUtils.saveImage,
        // and a failed load does nothing because only onResourceReady is overridden.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                                          @Override
                                                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                              FileUtils.saveImage(resource);
                                                          }
                                                      }


        );


    }

    public static void openScreenAd(Context context, @Url String url, ImageView imageView,
                                    RequestListener requestListener) {
        // The branch depends on a case-sensitive ".gif" suffix, so url must not be null. GIFs load
        // as animations without centerInside, and other formats get centerInside. Both branches
        // pass the listener so the caller learns of success or failure.
        if (url.endsWith(".gif")) {
            GlideApp.with(context).asGif().load(url)
                    .listener(requestListener)
                    .placeholder(R.mipmap.start_page).skipMemoryCache(false)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .error(R.mipmap.start_page).into(imageView);
        } else {
            GlideApp.with(context).load(url)
                    .listener(requestListener)
                    .placeholder(R.mipmap.start_page).skipMemoryCache(false)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .error(R.mipmap.start_page).centerInside().into(imageView);
        }

    }

    public static void openLocalGif(Context context, int resId,
                                    ImageView imageView) {
        // Loads a GIF resource with no placeholder, error image or transition.
        GlideApp.with(context).asGif().load(resId).skipMemoryCache(false).into(imageView);
    }


    public static void openScreenGif(Context context, @Url String url, ImageView imageView,
                                     RequestListener<GifDrawable> requestListener) {

        // Always decodes as GIF whatever the suffix, so the typed listener receives a GifDrawable.
        GlideApp.with(context).asGif().load(url)
                .listener(requestListener)
                .placeholder(R.mipmap.start_page).skipMemoryCache(false)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(R.mipmap.start_page).into(imageView);
    }


}
