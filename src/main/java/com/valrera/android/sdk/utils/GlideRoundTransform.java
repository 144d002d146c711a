/*
 * Glide bitmap transformation that centre-crops to the requested size and paints the crop through
 * a shader into a rounded rectangle. It then strokes an optional border inside the edges. Its
 * equals, hashCode and disk-cache key all derive from the three pixel values, so Glide keeps one
 * cached result for each distinct radius, colour and width.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to the target size and draws it with rounded corners (radius in dp, at most a
 * circle) and a border of the given colour and width (dp).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.valrera.android.sdk.utils.GlideRoundTransform";
    private final float radius;
    private final int borderColor;
    private final float borderWidth;

    /**
     * Sizes are converted from dp to pixels once, here; for example, radius 8 on a density-2
     * screen becomes 16px. parseColor throws IllegalArgumentException on a colour string it does
     * not recognise.
     */
    public GlideRoundTransform(Context context, int radius, String borderColour, int borderWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = radius * density;
        this.borderColor = Color.parseColor(borderColour);
        this.borderWidth = borderWidth * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the output exactly outWidth by outHeight, so the rounded corners
        // land on the final edges.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The radius is capped at half the shorter side: a 100x60 crop with a 40px radius uses 30,
        // which gives fully round ends.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole border inside the bitmap. The corner radius shrinks by the same amount so
            // the border stays concentric with the image corners.
            float half = borderWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), r - half, r - half, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) return false;
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius && borderColor == other.borderColor && borderWidth == other.borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (Float.floatToIntBits(radius) + 31 * (borderColor + 31 * Float.floatToIntBits(borderWidth)));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + borderColor + borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
