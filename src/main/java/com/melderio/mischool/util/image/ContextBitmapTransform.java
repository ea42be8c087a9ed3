/*
 * Glide transformation that scales and centre-crops each bitmap to the requested size, drawing
 * into a bitmap taken from Glide's pool when one is available.
 */
package com.melderio.mischool.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops a thumbnail to the size asked for, keeping its centre.
 */
public class ContextBitmapTransform extends BitmapTransformation {

    public ContextBitmapTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A source with no config falls back to ARGB_8888; a null from the pool makes centerCrop
        // allocate its own bitmap.
        Bitmap recycled = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap result = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // If centerCrop did not draw into the pooled bitmap, it goes back to the pool, or is
        // recycled when the pool refuses it.
        if (recycled != null && recycled != result && !pool.put(recycled)) {
            recycled.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The class name is the cache id, so every instance shares the same cached results.
        return getClass().getName();
    }
}
