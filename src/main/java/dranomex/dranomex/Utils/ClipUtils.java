/*
 * Turns a Uri into a file path. For content Uris it asks the content resolver for the media DATA
 * column of the first row. In every other case, and whenever that lookup yields nothing, it falls
 * back to uri.getPath().
 */
package dranomex.dranomex.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri → 文件路径
 */
public class ClipUtils {

    private final Context context;

    public ClipUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            // query may return null, for example when no provider handles the Uri. That case skips
            // straight to the fallback below.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor, or a null DATA value, does not return here, so the method
                    // falls through to uri.getPath().
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    // The cursor is closed on every exit from the try, including the early return.
                    cursor.close();
                }
            }
        }
        // For a file Uri this is the real path. For a content Uri that reached here, it is only
        // the Uri's path part, which may not name a file.
        return uri.getPath();
    }
}
