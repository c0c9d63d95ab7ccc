/*
 * Glide model loader that turns a CustomImageSizeModelFutureStudio, an image URL paired with a
 * quality code, into a URL string that Glide's GlideUrl stream loader fetches. Factory builds the
 * loader around that inner loader. Glide then calls getUrl with the target width and height, and
 * getUrl delegates to the model's requestCustomSizeUrl. Only URLs containing aliyuncs get a size
 * and quality suffix; any other URL is fetched unchanged. Model equality covers both URL and
 * quality, so each quality is cached as a separate image.
 */
package cn.evvonex.glidmodule;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.orhanobut.logger.Logger;

import java.io.InputStream;

public class MyImgLoader extends BaseGlideUrlLoader<MyImgLoader.CustomImageSizeModelFutureStudio> {

    private static final String TAG = "MyImgLoader";
    public MyImgLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    /**
     * Qualities from 1 to 99 go straight into the Q parameter, so these special codes sit outside
     * that range (101 to 103 and -1) to avoid clashing with it.
     */
    public static final int QUALITY_100_NO_SIZE = 101;   //不指定宽高，质量为100
    public static final int QUALITY_100_WITH_SIZE = 102;   //按目标宽高，质量为100
    public static final int QUALITY_THUMBNAIL = -1;   //生成缩略图，宽高为200px，质量为40
    public static final int QUALITY_ORIGINAL = 103;   //清晰度原图，不做任何裁剪或者压缩处理



    @Override
    protected String getUrl(CustomImageSizeModelFutureStudio model, int width, int height, Options options) {
        return model.requestCustomSizeUrl(width, height);
    }
    private static boolean isAliyuncs(String url) {
        // Matches the substring anywhere in the URL; a null or empty URL returns false.
        return !TextUtils.isEmpty(url)&&url.contains("aliyuncs");
    }


    @Override
    public boolean handles(@NonNull CustomImageSizeModelFutureStudio model) {
        return true;
    }

    /**
     * 自定义model,用于携带原始url和质量信息
     */
    public static class CustomImageSizeModelFutureStudio implements CustomImageSizeModel {

        private String baseImageUrl;
        private int mQuality;
        /**
         * quality is expected to be one of the constants above or a value from 1 to 99.
         */
        public CustomImageSizeModelFutureStudio(String url, int quality) {
            this.baseImageUrl = url;
            this.mQuality = quality;
        }
        @Override
        public String requestCustomSizeUrl(int width, int height) {
            String url = baseImageUrl;
            if (!isAliyuncs(baseImageUrl)) { //其他网站的图片加载的原图
                url = baseImageUrl;
            }else {
                // For example, quality 80 with a 300x200 target gives url@300w_200h_80Q. Qualities
                // 0 and 100, and any code not listed, match no branch and keep the plain URL.
                if (mQuality > 0 && mQuality < 100) {
                    url = baseImageUrl + "@" + width + "w_" + height + "h_" + mQuality + "Q";
                }else if(mQuality == QUALITY_ORIGINAL) { //加载原图
                    url = baseImageUrl;
                }else if(mQuality == QUALITY_100_NO_SIZE){ //不指定宽高，质量为100
                    url = baseImageUrl + "@"  + "100Q";
                }else if(mQuality == QUALITY_100_WITH_SIZE){ //按目标宽高，质量为100
                    url = baseImageUrl + "@" + width + "w_" + height + "h_100Q";
                }else if (mQuality == QUALITY_THUMBNAIL) { //生成缩略图，宽高为200px
                    // The thumbnail ignores the target size and always asks for 200x200 at quality
                    // 40.
                    url = baseImageUrl + "@" + 200  + "w_" + 200 + "h_" + 40 + "Q";
                }
            }
            Logger.e(TAG + "requestCustomSizeUrl: url---" + url);
            return url;
        }
        public int getQuality() {
            return mQuality;
        }
        public void setQuality(int quality) {
            // Quality takes part in equals and hashCode, so a changed quality makes the model
            // compare as a different image.
            this.mQuality = quality;
        }


        public String getBaseImageUrl() {
            return baseImageUrl;
        }

        /**
         * Equality and hashCode use baseImageUrl and quality, so models that differ only in
         * quality are different images.
         */
        @Override
        public boolean equals(Object obj) {
            // A model with a null URL is never equal to anything, not even itself.
            if (baseImageUrl != null && obj instanceof  CustomImageSizeModelFutureStudio) {
                return TextUtils.equals(((CustomImageSizeModelFutureStudio) obj).getBaseImageUrl(), baseImageUrl)
                        && ((CustomImageSizeModelFutureStudio) obj).getQuality() == mQuality;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The same URL at qualities 40 and 80 gives hashes that differ by 40.
            return baseImageUrl == null ? super.hashCode() : baseImageUrl.hashCode() * 31 + mQuality;
        }
    }
    public static class Factory implements ModelLoaderFactory<CustomImageSizeModelFutureStudio, InputStream> {

        @Override
        public ModelLoader<CustomImageSizeModelFutureStudio, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Fetches from Glide the loader registered for GlideUrl to InputStream, which performs
            // the actual fetch of the URL that getUrl builds.
            return new MyImgLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * Has nothing to release, because the factory holds no state of its own.
         */
        @Override
        public void teardown() {

        }
    }
    /**
     * Implemented by the model so that getUrl can ask it for the final URL for a given target
     * size.
     */
    public interface CustomImageSizeModel {
        String requestCustomSizeUrl(int width, int height);
    }
}
