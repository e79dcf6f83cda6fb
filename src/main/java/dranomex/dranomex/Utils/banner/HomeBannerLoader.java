/*
 * Loads home banner images with Glide, gives them rounded corners, and records a colour picked
 * from each image on its view. displayImage pads the view and loads the path into a SimpleTarget.
 * When the drawable arrives it becomes a bitmap with a corner radius of 15 and is set on the view.
 * Meanwhile a palette is generated asynchronously, and the view is tagged under
 * R.id.home_banner_color with the image's dark vibrant colour or a default.
 */
package dranomex.dranomex.Utils.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.loader.ImageLoader;

import dranomex.dranomex.R;

public class HomeBannerLoader extends ImageLoader{

    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Adds 15dp of horizontal padding on each side and none vertically.
        imageView.setPadding(SizeUtils.dp2px(15),0,SizeUtils.dp2px(15),0);
        imageView.getResources().getColor(R.color.color_7506FB);
        Glide.with(context)
                .load(path)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                        bitmap = ImageUtils.toRoundCorner(bitmap, 15);
                        // Tag the view with the image's dark vibrant colour, falling back to the default colour
                        Palette.from(bitmap).generate(palette -> {
                            // The default colour is read first so the tag is set even when the
                            // palette finds no dark vibrant swatch.
                            int color = imageView.getResources().getColor(R.color.color_7506FB);
                            Palette.Swatch swatch = palette.getDarkVibrantSwatch();
                            if (swatch != null)
                                color =  swatch.getRgb();
                            imageView.setTag(R.id.home_banner_color,color);
                        });
                        // The bitmap is shown without waiting for the palette callback, so the
                        // colour tag may appear after the image.
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }
}
