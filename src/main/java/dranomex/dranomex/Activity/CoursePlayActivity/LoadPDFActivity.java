/*
 * Downloads one lesson document from the server path in the "PDFURL" extra and shows it in a
 * vertical container. A "type" extra of "TXT" gives a single text view; any other value gives one
 * image per PDF page. The request runs on OkHttp's asynchronous queue, and both callbacks switch
 * back to the UI thread before touching views. A wait dialog covers the time between request and
 * reply. A network failure, a non-success HTTP status or a rendering error each ends in a toast,
 * with no page added.
 */
package dranomex.dranomex.Activity.CoursePlayActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文档课时：从服务器取文件，TXT显示文字，PDF逐页渲染成图片
 * extras："PDFURL" 文件路径，"type" PDF/TXT
 */
public class LoadPDFActivity extends BackActivity {
    private LinearLayout llContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_pdf;
    }

    @Override
    public void initView() {
        super.initView();
        llContent = findViewById(R.id.ll_content);
        String type = getIntent().getStringExtra("type");
        setTitle(type);
        showWaitDialog();
        // The extra is appended to MAIN_URL as is, so it has to be a path relative to that base.
        Request request = new Request.Builder().url(Constants.MAIN_URL + getIntent().getStringExtra("PDFURL")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    hideWaitDialog();
                    Utils.setToast(LoadPDFActivity.this, "文件加载失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, before switching threads, so
                // the UI thread never waits on network I/O.
                byte[] bytes = response.body().bytes();
                runOnUiThread(() -> {
                    hideWaitDialog();
                    // A non-success status is refused before its body is treated as document
                    // content.
                    if (!response.isSuccessful()) {
                        Utils.setToast(LoadPDFActivity.this, "文件加载失败");
                    } else if (TextUtils.equals(type, "TXT")) {
                        TextView textView = new TextView(LoadPDFActivity.this);
                        // Always decoded as UTF-8, whatever charset the server declares.
                        textView.setText(new String(bytes, java.nio.charset.Charset.forName("UTF-8")));
                        llContent.addView(textView);
                    } else {
                        showPdf(bytes);
                    }
                });
            }
        });
    }

    private void showPdf(byte[] bytes) {
        // PdfRenderer needs a seekable file descriptor, so the bytes are first written to a fixed
        // cache file, which each later document overwrites.
        File file = new File(getCacheDir(), "course.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Utils.setToast(this, "文件加载失败");
            return;
        }
        // PdfRenderer takes ownership of the descriptor, so closing the renderer at the end of
        // this block also closes the file.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Each page is scaled to the screen width with its aspect ratio kept, in integer
                // arithmetic. For example, a 1080px screen and a 595x842 page give 1080*842/595 =
                // 1528 px of height.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // A new bitmap starts fully transparent and rendering draws only page content, so
                // white is filled in first as the paper background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                llContent.addView(imageView);
            }
        } catch (Exception e) {
            Utils.setToast(this, "文件无法打开");
        }
    }
}
