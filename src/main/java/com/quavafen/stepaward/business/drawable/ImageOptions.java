/*
 * A plain mutable holder of image request settings, read and written through getter and setter
 * pairs with no checks, so any value, including codes outside the documented ones, is stored as
 * given.
 */
package com.quavafen.stepaward.business.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Settings for one ImageLoader request. Every field starts at the unset value that
 * ImageLoader.applyOptions skips.
 */
public class ImageOptions {
    /** Scale type code: 10 fit center, 11 center crop, 12 center inside */
    private int scaleType = -1;
    /**
     * Width and height start at 0, marking that no target size was set.
     */
    private int width = 0;
    private int height = 0;
    /** 1 low, 2 normal, 3 high, 4 immediate */
    private int priority = 0;
    /** 5 all, 6 none, 7 data, 8 resource, 9 automatic */
    private int cacheStrategy = 0;
    /**
     * Placeholder and error ids use -1 as unset, but fallbackId starts at 0, so the unset test
     * differs between them.
     */
    private int placeholderId = -1;
    private int errorId = -1;
    private int fallbackId = 0;
    /**
     * Drawables given directly sit beside the resource ids above; setting one kind does not clear
     * the other, so both can be set at once.
     */
    private Drawable placeholder = null;
    private Drawable error = null;
    /**
     * Starts at 0 as unset.
     */
    private int timeout = 0;
    /**
     * Negative means unset; any other float, for example 0.5f, is kept without a range check.
     */
    private float sizeMultiplier = -1f;
    /**
     * Four separate transformation slots; setting one leaves the other three as they were.
     */
    private Transformation<Bitmap> transformation = null;
    private Transformation<Bitmap> optionalTransformation = null;
    private BitmapTransformation bitmapTransformation = null;
    /**
     * The array is held by reference, so changing its elements after setTransformations changes
     * what getTransformations returns.
     */
    private Transformation<Bitmap>[] transformations = null;
    /**
     * Like sizeMultiplier, -1f marks unset.
     */
    private float thumbnailSize = -1f;

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public void setCacheStrategy(int cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public void setFallbackId(int fallbackId) {
        this.fallbackId = fallbackId;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public Drawable getError() {
        return error;
    }

    public void setError(Drawable error) {
        this.error = error;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public void setSizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public void setTransformation(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
    }

    public Transformation<Bitmap> getOptionalTransformation() {
        return optionalTransformation;
    }

    public void setOptionalTransformation(Transformation<Bitmap> optionalTransformation) {
        this.optionalTransformation = optionalTransformation;
    }

    public BitmapTransformation getBitmapTransformation() {
        return bitmapTransformation;
    }

    public void setBitmapTransformation(BitmapTransformation bitmapTransformation) {
        this.bitmapTransformation = bitmapTransformation;
    }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public void setTransformations(Transformation<Bitmap>[] transformations) {
        this.transformations = transformations;
    }

    public float getThumbnailSize() {
        return thumbnailSize;
    }

    public void setThumbnailSize(float thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }
}
