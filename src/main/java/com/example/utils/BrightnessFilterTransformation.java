package com.example.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.belveVo.galleryPro.PhotoUnhideActivity;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that brightens a bitmap: brightness is a share of full scale added to each
 * colour channel, so 0.1 adds about 26 of 255.
 */
public class BrightnessFilterTransformation extends BitmapTransformation {

    private float brightness;

    public BrightnessFilterTransformation(Context context, float brightness) {
        super(context);
        this.brightness = brightness;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return PhotoUnhideActivity.enhanceImage(toTransform, 1f, brightness * 255);
    }

    @Override
    public String getId() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}
