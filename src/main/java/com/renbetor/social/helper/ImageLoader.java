/*
 * Loads images into ImageViews through Glide from a url, resource id, Uri or byte array. The
 * overloads with a size override the decode size and center-crop to it. The rounded and locked
 * variants chain CenterCrop before one of two nested transformations, so each custom step receives
 * a bitmap that is already cropped. The round radius arrives in dp and is converted to px once,
 * when the transformation is built. Each transformation's getId depends on its parameter, and
 * Glide uses that id in its cache key, so results with different settings are cached apart.
 */
package com.renbetor.social.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renbetor.social.util.DensityUtil;

/**
 * Image loading through Glide: network urls, resources, local Uris and bytes, with an optional
 * target size (px), rounded corners (dp) or a blur for locked content.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * width and height are passed to Glide's override as target pixels, and centerCrop fills that
     * box. The result can be cropped but is never letterboxed.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).override(width, height).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, Uri uri, ImageView imageView, int width, int height) {
        Glide.with(context).load(uri).override(width, height).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, byte[] bytes, ImageView imageView, int width, int height) {
        Glide.with(context).load(bytes).override(width, height).centerCrop().into(imageView);
    }

    /**
     * CenterCrop runs first and crops to the view's size, so RoundTransformation rounds the
     * corners of the visible rectangle rather than the corners of the original image.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius, int width, int height) {
        Glide.with(context).load(url).override(width, height)
                .transform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
    }

    public static void loadRoundImage(Context context, Uri uri, ImageView imageView, int radius, int width, int height) {
        Glide.with(context).load(uri).override(width, height)
                .transform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
    }

    /**
     * Blurred image, for paid content that is not unlocked yet.
     */
    public static void loadLockedImage(Context context, String url, ImageView imageView) {
        // CenterCrop runs before the blur, so the shrink and enlarge work on the cropped bitmap,
        // which is no larger than the view.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new BlurTransformation(context)).into(imageView);
    }

    /**
     * Paints the source into a rounded rectangle, leaving the corners transparent. The radius is
     * kept in px.
     */
    private static class RoundTransformation extends BitmapTransformation {

        private final float radius;

        RoundTransformation(Context context, int radiusDp) {
            super(context);
            // The dp value is converted once here, for example 8 dp at density 2.0 gives 16 px, so
            // transform() reuses the stored px value.
            radius = DensityUtil.dp2px(context, radiusDp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded rectangle stay
            // transparent instead of black.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The shader uses the same size as the source and has no offset, so each pixel maps
            // one to one. Only the corner arcs are clipped.
            canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Because the radius is part of the id, a 16 px and a 24 px rounding of the same url
            // get separate cache entries.
            return "RoundTransformation" + radius;
        }
    }

    /**
     * Blurs by shrinking the bitmap by SCALE and stretching it back with filtering, which smears
     * the detail across each block.
     */
    private static class BlurTransformation extends BitmapTransformation {

        private static final int SCALE = 12;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // For example, 600x480 becomes 50x40. Math.max keeps each side at least 1 for images
            // under 12 px, because createScaledBitmap rejects a zero size.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
            // Scaling back to the original size with filtering turns each low-resolution pixel
            // into a soft 12x12 area.
            return Bitmap.createScaledBitmap(small, width, height, true);
        }

        @Override
        public String getId() {
            // The id holds the constant SCALE, so every blurred result shares one transformation
            // id.
            return "BlurTransformation" + SCALE;
        }
    }
}
