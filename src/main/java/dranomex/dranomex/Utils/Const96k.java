/*
 * Holds the download directory: the external storage root with a fixed folder name appended.
 */
package dranomex.dranomex.Utils;

import android.os.Environment;

/**
 * 96k下载配置
 */
public class Const96k {

    /**
     * The value is computed once, when the class loads, and is a mutable static, so any code can
     * repoint it.
     */
    public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aindexudownloade/";
}
