package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import dranomex.dranomex.Activity.PublishActivity;
import dranomex.dranomex.Adapter.PublicationBrowserAdapter;
import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.ImagePublishEntity;
import dranomex.dranomex.Entity.PublishEntity;
import dranomex.dranomex.Entity.TextPublishEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.HttpCommonInterceptor;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.event.CircleRefreshEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preview of the drafted post before it is sent. Publishing takes two steps. First any new images
 * are uploaded, and the server returns their URLs. Then text and image URLs are posted together as one
 * ordered list. An edited post's images are already on the server: their URLs are sent as they are.
 */
public class PublicationBrowserActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.CirclePublication_text)
    TextView CirclePublicationText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.circle_Rec)
    RecyclerView circleRec;
    private PublicationBrowserAdapter mAdapter;
    private ArrayList<PublishEntity> dataLists;
    private String circle_ed;
    private Unbinder bind;

    ProgressDialog progressDialog;
    /**
     * Place in dataLists of each text and of each image URL, in the order addCoterie reads them,
     * so the post keeps the draft's order. Filled by Release.
     */
    private final ArrayList<Integer> textOrders = new ArrayList<>();
    private final ArrayList<Integer> imageOrders = new ArrayList<>();

    /**
     * title_text becomes both the header text and the post title sent in addCoterie; a post id
     * (null for a new post) makes the send change that post.
     */
    public static void startCalling(Context context, String title_text, ArrayList<PublishEntity> list, String id) {
        Intent intent = new Intent(context, PublicationBrowserActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("circle_ed", title_text);
        intent.putExtra("myPublish", list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_publication);
        bind = ButterKnife.bind(this);
        // Unregistered in onDestroy. EventBus refuses to register a class that has no @Subscribe
        // method, which is why the empty onSubscribe below exists.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);

        Intent intent = this.getIntent();
        circle_ed = intent.getStringExtra("circle_ed");
        dataLists = intent.getParcelableArrayListExtra("myPublish");
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发布");
        CirclePublicationText.setText(circle_ed);

        mAdapter = new PublicationBrowserAdapter();
        circleRec.setAdapter(mAdapter);
        mAdapter.setNewData(dataLists);
    }

    @Override
    protected void onDestroy() {
        bind.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes Object, so with EventBus's default event inheritance every posted event reaches here.
     * The body ignores them all.
     */
    @Subscribe
    public final void onSubscribe(Object info) {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Release();
                break;
        }
    }

    /**
     * Text and image items are split into two lists, and each item's place in dataLists is noted in
     * textOrders and imageOrders (kept images first, then new ones, as their URLs come). For
     * example, [text A, image X, text B] is sent as A=0, X=1, B=2.
     */
    private void Release() {
        // Closed inside the callbacks of the final post in addCoterie, or when the upload fails.
        Utils.showProgressDialog(progressDialog);
        ArrayList<String> allTextResource = new ArrayList<>();
        ArrayList<File> filepaths = new ArrayList<>();
        JSONArray kept = new JSONArray();
        ArrayList<Integer> fileOrders = new ArrayList<>();
        textOrders.clear();
        imageOrders.clear();
        for (PublishEntity publishEntity : dataLists) {
            if (publishEntity instanceof TextPublishEntity) {
                String text = ((TextPublishEntity) publishEntity).text;
                allTextResource.add(text);
                textOrders.add(dataLists.indexOf(publishEntity));
            } else if (publishEntity instanceof ImagePublishEntity) {
                String imgPath = ((ImagePublishEntity) publishEntity).imgPath;
                if (imgPath.startsWith(Constants.MAIN_URL)) {
                    kept.put(imgPath.substring(Constants.MAIN_URL.length()));
                    imageOrders.add(dataLists.indexOf(publishEntity));
                } else {
                    filepaths.add(new File(imgPath));
                    fileOrders.add(dataLists.indexOf(publishEntity));
                }
            }
        }
        imageOrders.addAll(fileOrders);
        uploadFile(allTextResource, filepaths, kept);
    }

    /**
     * With no new images, the upload is skipped and only the text and kept URLs are posted. Otherwise
     * all files go in one multipart request as repeated "imgFiles" parts. The "url" array from the
     * server stands in for the local paths, after the kept URLs.
     */
    private void uploadFile(final ArrayList<String> contents, ArrayList<File> list, final JSONArray kept) {
        if (list.size() > 0) {
            HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                    .addHeaderParams("appUuid", Build.SERIAL)
                    .addHeaderParams("osName", "android")
                    .build();
            // A new client is built for each upload, with longer write and read timeouts than the
            // connect timeout, for file bodies. The interceptor adds the appUuid and osName
            // headers.
            OkHttpClient client = new OkHttpClient.Builder() // 创建OKHttpClient对象
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(commonInterceptor) // 添加通用的Header
                    .build();
            MultipartBody.Builder builder = new MultipartBody.Builder() //构建请求体
                    .setType(MultipartBody.FORM);//表单类型
            // A path whose file no longer exists is skipped without notice, so the server can
            // return fewer URLs than there were image items.
            for (int i = 0; i < list.size(); i++) { //遍历集合
                //判断文件是否存在
                if (list.get(i).exists()) {
                    Log.i("imageName:", list.get(i).getName());
                    RequestBody partFormBody = RequestBody.create(MediaType.parse("multipart/form-data") //创建body
                            , list.get(i));
                    //添加请求参数
                    //list.get(i).getName()： 获取该文件的名称
                    builder.addFormDataPart("imgFiles", list.get(i).getName(), partFormBody);
                }
            }
            MultipartBody requestBody = builder.build(); //创建请求body
            String url = Constants.MAIN_URL;
            // Here token and tokenTime travel as headers. The later post sends them as form fields
            // instead.
            Request request = new Request.Builder().header("token", Constants.getToken())
                    .header("tokenTime", Constants.getTime())
                    .url(url + Constants.UPLOAD_IMAGES).post(requestBody).build();
            //.post(requestBody)方法传入：requestBody对象，返回：Request.Builder对象
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> {
                        Utils.exitProgressDialog(progressDialog);
                        ToastUtil.show("上传图片失败", Toast.LENGTH_SHORT);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        Integer error = jsonObject.getInt("error");
                        String message = jsonObject.getString("message");
                        // error 0 means success, and any other value shows the server's message. A
                        // body that is not JSON or lacks these keys is logged. Both failures close the
                        // dialog, on the main thread, as this callback runs on okhttp's.
                        if (error == 0) {
                            JSONArray urls = jsonObject.getJSONArray("url");
                            for (int i = 0; i < urls.length(); i++) {
                                kept.put(urls.get(i));
                            }
                            addCoterie(kept, contents);
                        } else {
                            runOnUiThread(() -> {
                                Utils.exitProgressDialog(progressDialog);
                                ToastUtil.show(message, Toast.LENGTH_SHORT);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Utils.exitProgressDialog(progressDialog));
                    }
                }
            });
        } else {
            addCoterie(kept, contents);
        }
    }

    /**
     * Builds coterieContents, a JSON list of {content, order, type} maps, with order as a string:
     * each text and image takes its place in the draft from textOrders and imageOrders. For
     * example, [text, image, text] gives the texts "0","2" and the image "1".
     */
    private void addCoterie(JSONArray array, ArrayList<String> text) {
        ArrayList<Object> coterieContents = new ArrayList<>();
        if (text != null && text.size() > 0) {
            for (int i = 0; i < text.size(); i++) {
                HashMap<Object, Object> textContents = new HashMap<>();
                textContents.put("content", text.get(i));
                textContents.put("order", String.valueOf(textOrders.get(i)));
                textContents.put("type", "text");
                coterieContents.add(textContents);
            }
        }
        if (array != null && array.length() > 0) {
            for (int j = 0; j < array.length(); j++) {
                try {
                    // An entry that fails to read is skipped, but its order number is still used
                    // up, leaving a gap.
                    HashMap<Object, Object> imgContents = new HashMap<>();
                    imgContents.put("content", array.getString(j));
                    imgContents.put("order", String.valueOf(imageOrders.get(j)));
                    imgContents.put("type", "image");
                    coterieContents.add(imgContents);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        params.put("title", circle_ed);
        if (getIntent().getStringExtra("id") != null) {
            params.put("coterieId", getIntent().getStringExtra("id"));
        }
        Gson gson = new Gson();
        String json = gson.toJson(coterieContents);
        Log.e("TAG", "addCoterie: " + json);
        params.put("coterieContents", json);
        String baseUrl = Constants.MAIN_URL;
        OkHttpUtils.post().url(baseUrl + Constants.ADDCOTERIE)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onError: =========" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                ToastUtil.show("发表成功", Toast.LENGTH_SHORT);
                                // On success, tells the circle list to reload, then closes both
                                // the editor screen and this preview.
                                EventBus.getDefault().post(new CircleRefreshEvent());
                                ActivityUtils.finishActivity(PublishActivity.class);
                                ActivityUtils.finishActivity(PublicationBrowserActivity.class);
                            } else {
                                ToastUtil.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
 }
