/*
 * Edits a post made of a title and an ordered list of text and image blocks, then hands it to
 * PublicationBrowserActivity for preview and publishing. The commten extra picks the mode: modify
 * sets the title and fetches the existing post by id to fill the list, anything else starts a new,
 * empty post. Text blocks come from CommonInputActivity and image blocks from PictureChooseDialog
 * with RxChooseHelper; every addition goes through addContent. The done menu item checks the title
 * and the list before moving on.
 */
package dranomex.dranomex.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import org.json.JSONObject;

import java.util.ArrayList;

import dranomex.dranomex.Activity.MePage.CommonInputActivity;
import dranomex.dranomex.Activity.MePage.PublicationBrowserActivity;
import dranomex.dranomex.Adapter.PublishAdapter;
import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Entity.CircleDetailEntity;
import dranomex.dranomex.Entity.ImagePublishEntity;
import dranomex.dranomex.Entity.PublishEntity;
import dranomex.dranomex.Entity.TextPublishEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.SuccessCallback;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.choose.RxChooseHelper;
import dranomex.dranomex.View.dialog.PictureChooseDialog;

/**
 * 发帖编辑：标题，逐条添加文字、图片，下一步进入预览发布
 * "commten"：add 新发帖，modify 带帖子id修改
 */
public class PublishActivity extends BackActivity {
    private EditText etTitle;
    private PublishAdapter mAdapter;
    /**
     * Ordered blocks of the post; given to the adapter in initView and passed whole to the preview
     * screen.
     */
    private ArrayList<PublishEntity> contents = new ArrayList<>();

    public static void startCalling(Context context, String type) {
        // No id: used for new posts, so the preview later receives a null id.
        startCalling(context, type, null);
    }

    public static void startCalling(Context context, String type, String id) {
        Intent intent = new Intent(context, PublishActivity.class);
        // The key is spelled commten; initView compares its value with modify.
        intent.putExtra("commten", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_publish;
    }

    @Override
    public void initView() {
        super.initView();
        etTitle = findViewById(R.id.et_title);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PublishAdapter();
        rvContent.setAdapter(mAdapter);
        mAdapter.setNewData(contents);
        // Any child click in a row removes that row's block; the position indexes contents
        // directly.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            contents.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_add_text).setOnClickListener(v -> CommonInputActivity.from(this)
                .setTitle("添加文字")
                .setListener((view, content, activity) -> addContent(TextPublishEntity.valueOf(content)))
                .startActivity());
        findViewById(R.id.tv_add_image).setOnClickListener(v -> PictureChooseDialog.newInstance()
                .setOnPictureChooseListener(new PictureChooseDialog.OnPictureChooseListener() {
                    @Override
                    public void onLocalClick(PictureChooseDialog dialog, android.view.View view) {
                        dialog.dismiss();
                        RxChooseHelper.chooseAvatar(PublishActivity.this).subscribe(path -> addContent(ImagePublishEntity.valueOf(path)));
                    }

                    @Override
                    public void onCaptureClick(PictureChooseDialog dialog, android.view.View view) {
                        dialog.dismiss();
                        RxChooseHelper.captureAvatar(PublishActivity.this).subscribe(path -> addContent(ImagePublishEntity.valueOf(path)));
                    }
                }).show(getSupportFragmentManager()));
        // TextUtils.equals accepts a missing extra, so no commten value means a new post.
        if (TextUtils.equals(getIntent().getStringExtra("commten"), "modify")) {
            setTitle("修改帖子");
            loadPost(getIntent().getStringExtra("id"));
        } else {
            setTitle("发帖");
        }
    }

    //修改时取出原帖的标题和内容
    private void loadPost(String id) {
        // The fetch sends the post id as coterieId and the user id from Constants.ID.
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MYPOSTTITLE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("coterieId", id)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) {
                // The raw response text is parsed with Gson, not the jsonObject, to reach the
                // nested post object.
                CircleDetailEntity.EntityBean.CoterieDtoBean dto = new Gson().fromJson(response, CircleDetailEntity.class).getEntity().getCoterieDto();
                etTitle.setText(dto.getTitle());
                for (CircleDetailEntity.EntityBean.CoterieDtoBean.CoterieContentListBean content : dto.getCoterieContentList()) {
                    // itemType 0 marks an image with a relative path, so MAIN_URL is prepended;
                    // other types are text. A stored post of image then text is rebuilt as an
                    // image block then a text block.
                    addContent(content.getItemType() == 0 ? ImagePublishEntity.valueOf(Constants.MAIN_URL + content.getContent())
                            : TextPublishEntity.valueOf(content.getContent()));
                }
            }
        });
    }

    /**
     * Appends at the end and redraws the whole list; typed, picked, captured and loaded blocks all
     * come through here.
     */
    private void addContent(PublishEntity entity) {
        contents.add(entity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            String title = etTitle.getText().toString().trim();
            // The title is checked before the content, so an empty title shows its toast even when
            // the list is also empty.
            if (TextUtils.isEmpty(title)) {
                Utils.setToast(this, "请输入标题");
            } else if (contents.isEmpty()) {
                Utils.setToast(this, "请添加内容");
            } else {
                // The id extra is null for a new post and holds the edited post's id in modify
                // mode.
                PublicationBrowserActivity.startCalling(this, title, contents, getIntent().getStringExtra("id"));
            }
        }
        return false;
    }
}
