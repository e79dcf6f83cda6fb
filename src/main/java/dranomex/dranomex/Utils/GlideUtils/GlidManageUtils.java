/*
 * Loads an image URL into an ImageView through GlideApp, the request builder generated from the
 * app's Glide module.
 */
package dranomex.dranomex.Utils.GlideUtils;

import android.content.Context;
import android.widget.ImageView;

public class GlidManageUtils {

    public static void GlidUtils(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }
}
