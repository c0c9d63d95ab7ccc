/*
 * Narrows apply's return type from RequestOptions to GlideOptions so that chained calls keep this
 * type; the cast holds because super.apply returns the same object it was called on.
 */
package cn.evvonex.glidmodule;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions type that GlideRequests stores as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }
}
