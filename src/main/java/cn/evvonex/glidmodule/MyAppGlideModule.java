package cn.evvonex.glidmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module. It registers MyImgLoader for CustomImageSizeModelFutureStudio models.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    registry.append(MyImgLoader.CustomImageSizeModelFutureStudio.class, InputStream.class, new MyImgLoader.Factory());
  }

  /**
   * No modules are declared in the manifest.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
