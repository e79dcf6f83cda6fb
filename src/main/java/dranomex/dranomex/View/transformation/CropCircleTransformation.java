/*
 * Crops Glide images to a circle, keeping CircleCrop's behaviour unchanged.
 */
package dranomex.dranomex.View.transformation;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide 圆形裁剪
 */
public class CropCircleTransformation extends CircleCrop {

    public CropCircleTransformation(Context context) {
        super();
    }
}
