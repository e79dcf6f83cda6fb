/*
 * Reads a photo file's EXIF orientation as a clockwise angle, which rotaingImageView then applies
 * to the decoded bitmap so the image displays upright.
 */
package dranomex.dranomex.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 照片旋转角度
 */
public class PhotoBitmapUtils {

    public static int readPictureDegree(String path) {
        try {
            // Only the three pure rotations are mapped; flipped or transposed orientations, a
            // missing tag and an unreadable file all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // For 0 the same instance comes back without a copy; for other angles createBitmap builds
        // a new filtered bitmap whose width and height swap for 90 and 270.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
