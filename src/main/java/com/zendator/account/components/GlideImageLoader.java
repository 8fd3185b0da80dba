/*
 * Gives the picture selector library's ImageEngine a Glide-backed loader, shared as a lazily
 * created singleton. Each method starts a Glide request tied to the given context and differs in
 * how it sizes the image. Folder covers are decoded as small square bitmaps with rounded corners,
 * grid cells as 200×200 crops, and plain views at the size Glide picks for the view. The
 * five-argument loadImage also chooses, once the bitmap arrives, between the ImageView and a
 * subsampling view for long images, and reports start and end of loading through an optional
 * callback.
 */
package com.zendator.account.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.zendator.account.R;

/**
 * @describe: 针对图片缩略图宽高进行了加载优化
 */

public class GlideImageLoader implements ImageEngine {

    /**
     * Private so that instances come only from getInstance.
     */
    private GlideImageLoader() {

    }

    private static GlideImageLoader instance;

    /**
     * Double-checked creation: the first check avoids locking once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating a
     * loader.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载相册图片
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 图片展示控件
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override(180, 180) combined with sizeMultiplier(0.5f) asks Glide for a bitmap of about
        // 90×90 pixels, which centerCrop fills as a square.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .centerCrop()
            .sizeMultiplier(0.5f)
            .placeholder(R.drawable.picture_image_placeholder)
            .into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource replaces the default bitmap display, so the image is
                    // shown only through this rounded drawable, with an 8-pixel corner radius.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    roundedBitmapDrawable.setCornerRadius(8);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }
            });
    }

    /**
     * 加载图片列表图片
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 图片展示控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Unlike the folder loader, there is no size multiplier or rounding; cells decode at
        // 200×200 and are cropped to fill.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 图片展示控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // With no override, Glide sizes the request from the ImageView's own measured dimensions.
        Glide.with(context)
            .load(url)
            .into(imageView);
    }

    /**
     * 加载图片，长图使用长图控件展示
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 图片展示控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url,
                          @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because the long-image check below reads width and height from the
        // decoded Bitmap.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The callback is optional, and each hook checks it for null before use.
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load hides the loading indicator but leaves the visibility of both
                    // views as it was.
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Loading is hidden before the null check, so a null bitmap ends the loading
                    // state without showing anything.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource != null) {
                        // After this, exactly one view is visible: the long-image view when
                        // MediaUtils judges the bitmap long, otherwise the ImageView.
                        // longImageView must be non-null even for ordinary images, since its
                        // visibility is always set.
                        boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                        // 加载长图处理
                        if (isLongImage) {
                            longImageView.setQuickScaleEnabled(true);
                            // 设置支持手势缩放
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // The long image starts from a state centred on point (0, 0) with no
                            // rotation. The return skips setting the bitmap on the ImageView,
                            // which is now hidden.
                            longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            return;
                        }
                        imageView.setImageBitmap(resource);
                    }
                }
            });
    }
}
