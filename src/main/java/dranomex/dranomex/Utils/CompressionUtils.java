/*
 * Decodes an image file scaled down by a power of two, so that its longer side is at most 800
 * pixels. It reads the bounds in a first pass, then decodes with that sample size in a second
 * pass.
 */
package dranomex.dranomex.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按比例缩小图片，长边不超过800
 */
public class CompressionUtils {

    /**
     * The context argument is not stored or used.
     */
    public CompressionUtils(Context context) {
    }

    public Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for 3000x2000, 3000/1 and 3000/2 exceed 800, but 3000/4 is 750, so sample is 4
        // and the result is about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
