package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Helper of the plain downloader stand-ins (com.koo96.sdk, com.baijiahulian.downloader):
 * fetches a URL into a file with okhttp3, on the calling (background) thread.
 */
public class FileFetch {

    /** Called after each chunk; total is -1 when the server gives no length. Return false to stop. */
    public interface Progress {
        boolean onProgress(long done, long total);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Returns when the whole file is written; throws on an HTTP/IO error or when stopped. */
    public static void fetch(String url, File file, Progress progress) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (!progress.onProgress(done, total)) {
                        throw new InterruptedIOException("stopped");
                    }
                }
            }
        }
    }
}
