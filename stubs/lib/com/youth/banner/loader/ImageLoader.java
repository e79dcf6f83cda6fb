package com.youth.banner.loader;

// Replacement for banner 1.x, written from this app's calls; called members only.

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
