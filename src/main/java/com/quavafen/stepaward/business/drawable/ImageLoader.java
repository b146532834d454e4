/*
 * Static helpers that build Glide requests for a URL and either preload them or load them into an
 * ImageView. Drawable requests pass the caller's ImageOptions through applyOptions, which turns
 * numeric codes for priority, disk cache and scale type into Glide values via toPriority and
 * toCacheStrategy; null options leave Glide's defaults. The GIF path builds its own RequestOptions
 * instead, at high priority with no disk caching, and reads only the scale type from the options.
 * Each load attaches a listener whose callbacks return false, so Glide still sets the loaded image
 * or the error drawable itself.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Warms Glide's cache for the URL with the same option translation as the drawable loads,
     * without any target view.
     */
    public static void preload(Context context, String url, ImageOptions options) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        applyOptions(requestBuilder, options);

        requestBuilder.preload();
    }

    /**
     * 下载gif图片
     */
    public static void loadGif(Context context, ImageView view, final String url,
                               ImageOptions options) {
        loadGifWithTag(context, view, url, options, null);
    }

    /**
     * loadGif的同时带上指定的tag
     */
    public static void loadGifWithTag(Context context,
                                      ImageView view,
                                      final String url,
                                      ImageOptions options, final LoadTag tag) {
        // asGif makes Glide decode the URL as an animated GIF, so data that is not a GIF ends in
        // the failure callback.
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .load(url);

        // Fixed settings for every GIF load; the size, placeholder, error and cache options
        // handled by applyOptions are not used here.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (options != null) {
            // Scale code 11 sets both the view's scale type and Glide's center-crop, and 10 does
            // the same with fit-center; any other code, including 12, leaves both the view and the
            // request unchanged.
            if (options.getScaleType() == 11) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.fitCenter();
            }
        }

        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return onResourceLoaded(resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                // 返回false 则使用默认状态，返回true则假装没有设置过
                return false;
            }

            public boolean onResourceLoaded(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (tag != null) {
                    throw null;
                }

                // 返回false 则使用默认状态，返回true则假装没有设置过
                return false;
            }
        }).apply(requestOptions)
                .into(view);
    }

    /**
     * Passes no options, so applyOptions does nothing and Glide's defaults apply.
     */
    public static void loadDrawable(Context context, ImageView view, String url) {
        loadDrawableWithTag(context, view, url, null, null);
    }

    /**
     * Unlike the GIF path, the view's own scale type is never changed here; only Glide's transform
     * follows the options.
     */
    public static void loadDrawableWithTag(Context context, ImageView view, final String url,
                                           ImageOptions options, final LoadTag tag) {
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(url);
        applyOptions(builder, options);

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return onResourceLoaded(resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                // 返回false 则使用默认状态，返回true则假装没有设置过
                return false;
            }

            public boolean onResourceLoaded(Drawable resource, Object model,
                                            Target<Drawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                if (tag != null) {
                    throw null;
                }

                // 返回false 则使用默认状态，返回true则假装没有设置过
                return false;
            }
        }).into(view);
    }

    public static void loadDrawableWithOptions(Context context, ImageView view, String url,
                                               ImageOptions options) {
        loadDrawableWithTag(context, view, url, options, null);
    }

    /**
     * Copies each set field of options into one RequestOptions, with 0 or -1 meaning unset
     * depending on the field; for example width 200 with height 0 skips override entirely.
     */
    private static void applyOptions(RequestBuilder<?> builder, ImageOptions options) {
        if (options != null) {
            RequestOptions requestOptions = new RequestOptions();
            if (options.getWidth() > 0 && options.getHeight() > 0) {
                requestOptions.override(options.getWidth(), options.getHeight());
            }

            if (options.getPriority() != 0) {
                requestOptions.priority(toPriority(options.getPriority()));
            }

            // A code outside 5 to 9 makes toCacheStrategy return null, which leaves Glide's
            // default disk strategy in place.
            if (options.getCacheStrategy() != 0) {
                if (toCacheStrategy(options.getCacheStrategy()) != null)
                    requestOptions.diskCacheStrategy(toCacheStrategy(options.getCacheStrategy()));
            }

            // Resource-id placeholder and error are skipped at -1 but fallback at 0; a Drawable
            // placeholder or error set further down replaces the id set here because it is applied
            // later.
            if (options.getPlaceholderId() != -1) {
                requestOptions.placeholder(options.getPlaceholderId());
            }

            if (options.getErrorId() != -1) {
                requestOptions.error(options.getErrorId());
            }

            if (options.getFallbackId() != 0) {
                requestOptions.fallback(options.getFallbackId());
            }

            if (options.getPlaceholder() != null) {
                requestOptions.placeholder(options.getPlaceholder());
            }

            if (options.getTimeout() != 0) {
                requestOptions.timeout(options.getTimeout());
            }

            if (options.getError() != null) {
                requestOptions.error(options.getError());
            }
            if (options.getSizeMultiplier() != -1) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getTransformation() != null) {
                requestOptions.transform(options.getTransformation());
            }
            if (options.getOptionalTransformation() != null) {
                requestOptions.optionalTransform(options.getOptionalTransformation());
            }
            if (options.getBitmapTransformation() != null) {
                requestOptions.transform(options.getBitmapTransformation());
            }
            if (options.getTransformations() != null) {
                requestOptions.transform(options.getTransformations());
            }
            // Codes 11, 10 and 12 map to center-crop, fit-center and center-inside; other values
            // add no scale transform.
            if (options.getScaleType() == 11) {
                requestOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                requestOptions.fitCenter();
            } else if (options.getScaleType() == 12) {
                requestOptions.centerInside();
            }

            // Thumbnail is set on the builder after apply because it is not a RequestOptions
            // setting; a size of 0.5 asks Glide for a half-size thumbnail alongside the full
            // request.
            builder.apply(requestOptions);

            if (options.getThumbnailSize() != -1) {
                builder.thumbnail(options.getThumbnailSize());
            }
        }
    }

    /**
     * Codes 5 to 9 map to the Glide strategies below; any other code returns null, which
     * applyOptions checks before use.
     */
    private static DiskCacheStrategy toCacheStrategy(int cacheStrategy) {
        switch (cacheStrategy) {
            case 6:
                return DiskCacheStrategy.NONE;
            case 7:
                return DiskCacheStrategy.DATA;
            case 8:
                return DiskCacheStrategy.RESOURCE;
            case 9:
                return DiskCacheStrategy.AUTOMATIC;
            case 5:
                return DiskCacheStrategy.ALL;
        }
        return null;
    }

    /**
     * Codes 3, 1 and 4 map to high, low and immediate; any other code, such as 2, falls back to
     * normal.
     */
    private static Priority toPriority(int priority) {
        switch (priority) {
            case 3:
                return Priority.HIGH;
            case 1:
                return Priority.LOW;
            case 4:
                return Priority.IMMEDIATE;
        }

        return Priority.NORMAL;
    }
}
