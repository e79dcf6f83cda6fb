/*
 * Shows the details of one post: its header, its content blocks and its comment list, all loaded
 * from the server when the screen is created. From here the user can follow the post, add a
 * top-level comment, reply to a comment, like a comment and preview images, and edit or delete the
 * post from the top-right menu. The launching Intent supplies the post id, the author id and a
 * type string; these decide which header controls appear. Every request is a form POST through
 * OkHttpUtils that sends the token, the token time, the post id and the current user id, and each
 * reply is read as JSON carrying a success flag and a message. The comment adapter and arrayList
 * hold the same comments in the same order, which lets addLike and commten look a comment up by
 * its row position.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranomex.dranomex.Activity.PreviewImageActivity;
import dranomex.dranomex.Activity.PublishActivity;
import dranomex.dranomex.Adapter.MyPostDetailsAdapter;
import dranomex.dranomex.Adapter.MyPost_CommtenAdapter;
import dranomex.dranomex.Adapter.My_CommentAdapter;
import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.CircleDetailEntity;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.Entity.bean.MyFind_CommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.CircleImageView;
import dranomex.dranomex.event.CircleRefreshEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the top-right popup menu items and as the child-click listener
 * for the content list, where image taps open the previewer.
 */
public class PostDetailsActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right_two)
    TextView tvRight;
    @BindView(R.id.yundu)
    TextView yundu;
    @BindView(R.id.PostDetails_NameImg)
    CircleImageView PostDetailsNameImg;
    @BindView(R.id.PostDetails_Name)
    TextView PostDetailsName;
    @BindView(R.id.PostDetails_TitleName)
    TextView PostDetailsTitleName;
    @BindView(R.id.PostDetails_Title)
    TextView PostDetailsTitle;
    @BindView(R.id.PostDetails_Rec)
    RecyclerView PostDetailsRec;
    @BindView(R.id.PostDetails_comment)
    TextView PostDetailsComment;
    @BindView(R.id.PostDetails_evaluate_Rec)
    RecyclerView PostDetailsEvaluateRec;
    @BindView(R.id.evaluate_rl)
    RelativeLayout evaluateRl;
    @BindView(R.id.PostDetails_follow)
    TextView PostDetailsFollow;
    @BindView(R.id.zhuanfa)
    ImageView zhuanfa;

    @BindView(R.id.PostDetails_Edcomment)
    EditText PostDetailsEdcomment;

    @BindView(R.id.PostDetails_Bu_comment)
    TextView PostDetailsBuComment;

    private Unbinder bind;
    /**
     * Post id, sent as coterieId to the post endpoints and as otherId to the comment endpoints.
     */
    private String id;
    /**
     * Author id of the post. It is compared with the current user's id to decide whether the
     * follow control is shown.
     */
    private String nameID;
    private TextView post_share;
    private TextView post_delete;
    private TextView post_modify;
    /**
     * Either "circle" or "post". It chooses between showing the zhuanfa icon and showing the
     * top-right menu button.
     */
    private String type;
    /**
     * The inflated reply popup. It is set by popupWindow() and read by popupInItView().
     */
    private View replyView;
    /**
     * Reassigned on every child click in the comment list.
     */
    TextView viewById;

    private final int STATE_NORMAL = 1; // 默认状态
    private final int STATE_REFRESH = 2;// 下拉刷新
    private final int STATE_LOADMORE = 3;// 上拉加载更多
    private int state = STATE_NORMAL;//默认状态
    /**
     * One dialog shared by every request on this screen. Each request shows it when it starts and
     * dismisses it when its callback runs.
     */
    ProgressDialog progressDialog;
    /**
     * Last parsed post detail. It is replaced on each successful requestData.
     */
    private CircleDetailEntity circleDetailEntity;

    /**
     * 调用该类的静态方法
     */
    public static void startCalling(Context context, String type, String id, String nameID) {
        // These extra keys must match the keys that onCreate reads back: "type", "NameID" and
        // "id".
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("NameID", nameID);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        bind = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        // All three extras are read before any request is sent, because requestData and
        // requestComments use id.
        id = intent.getStringExtra("id");
        nameID = intent.getStringExtra("NameID");
        type = intent.getStringExtra("type");
        //后退按钮
        ivBack.setVisibility(View.VISIBLE);
        //右上角按钮
        tvRight.setVisibility(View.VISIBLE);

        // If type is neither "circle" nor "post", both the back button and the right button stay
        // visible as set above, and zhuanfa keeps its layout visibility.
        if (type.equals("circle")) {
            zhuanfa.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        } else if (type.equals("post")) {
            zhuanfa.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }
        // Constants.ID is numeric, so it is turned into a string before being compared with the
        // author id. Authors viewing their own post get no follow control.
        if (nameID.equals(String.valueOf(Constants.ID))) {
            PostDetailsFollow.setVisibility(View.GONE);
        } else {
            PostDetailsFollow.setVisibility(View.VISIBLE);
        }
        // The post details and the comment list are fetched as two independent requests. Their
        // callbacks may arrive in either order.
        requestData();
        requestComments();

    }

    MyPostDetailsAdapter myPostDetailsAdapter;
    MyPost_CommtenAdapter myPost_commtenAdapte;
    My_CommentAdapter my_CommentAdapter;

    /**
     * Loads the post header and its content. On success the UI is filled by parseRespData;
     * otherwise the server message is toasted.
     */
    private void requestData() {
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hmPara = new HashMap<>();
        hmPara.put("token", Constants.getToken());
        hmPara.put("tokenTime", Constants.getTime());
        hmPara.put("coterieId", String.valueOf(id));
        hmPara.put("userId", String.valueOf(Constants.ID));
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MYPOSTTITLE)
                .params(hmPara).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Returning when a bound view is null skips the callback once the activity has
                // been destroyed and unbound.
                if (PostDetailsTitleName == null) return;
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                if (PostDetailsTitleName == null) return;
                Log.e("TAG", "onResponse: ======" + response);
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "message" is missing. In that case the
                    // success branch is skipped as well, and the exception is only printed.
                    String message = jsonObject.getString("message");
                    if (jsonObject.getBoolean("success")) {
                        parseRespData(response);
                    } else {
                        Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header from coterieDto: title, author name and avatar, comment count, read count
     * and follow state. It then builds the content-block list.
     */
    private void parseRespData(String response) {
        circleDetailEntity = new Gson().fromJson(response, CircleDetailEntity.class);
        PostDetailsTitleName.setText(circleDetailEntity.getEntity().getCoterieDto().getTitle());
        // Seeds the local follow flag from the server. From then on, requestFollo flips this flag
        // itself instead of reloading it.
        isFavorite = circleDetailEntity.getEntity().getCoterieDto().isFavorites();
        if (isFavorite) {
            PostDetailsFollow.setText("已关注");
        } else {
            PostDetailsFollow.setText("关注");
        }
        Glide.with(this).load(circleDetailEntity.getEntity().getCoterieDto().getUserPic()).into(PostDetailsNameImg);
        // The count is shown as the number followed by " 评论". For example, 5 becomes "5 评论".
        PostDetailsComment.setText(circleDetailEntity.getEntity().getCoterieDto().getCommentCounts() + " 评论");
        yundu.setText(circleDetailEntity.getEntity().getCoterieDto().getBrowseCounts() + " 阅读");
        PostDetailsName.setText(circleDetailEntity.getEntity().getCoterieDto().getDisplayName());
        myPostDetailsAdapter = new MyPostDetailsAdapter(circleDetailEntity.getEntity().getCoterieDto().getCoterieContentList());
        PostDetailsRec.setLayoutManager(new LinearLayoutManager(this));
        // This activity becomes the child-click listener, so taps on content images reach
        // onItemChildClick below.
        myPostDetailsAdapter.setOnItemChildClickListener(this);
        PostDetailsRec.setAdapter(myPostDetailsAdapter);
        PostDetailsRec.setNestedScrollingEnabled(false);
    }

    /**
     * A ButterKnife click handler for the header and bottom-bar controls. Several of its actions
     * first send a logged-out user (Constants.ID == 0) to LoginActivity.
     */
    @OnClick({R.id.PostDetails_Bu_comment, R.id.PostDetails_follow, R.id.iv_back, R.id.tv_right_two, R.id.zhuanfa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_two:
                setChick();
                break;
            case R.id.zhuanfa:
                // zhuanfa only opens the login screen for a logged-out user. When the user is
                // logged in, the tap does nothing here.
                if (Constants.ID == 0) {
                    startActivity(new Intent(PostDetailsActivity.this, LoginActivity.class));
                }
                break;

            case R.id.PostDetails_follow:
                if (Constants.ID == 0) {
                    LoginActivity.startCalling(this);
                } else {
                    requestFollo();
                }

                break;
            case R.id.PostDetails_Bu_comment:
                if (Constants.ID == 0) {
                    LoginActivity.startCalling(this);
                } else {
                    // Input that is empty, or whitespace only once trimmed, is rejected with a
                    // toast before any request is sent.
                    if (TextUtils.isEmpty(PostDetailsEdcomment.getText().toString().trim())) {
                        Toast.makeText(this, "请输入评价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getComment();


                }

                break;
        }
    }


    /**
     * The same endpoint is used to both follow and unfollow. The reply does not say which state
     * resulted, so on success the client flips isFavorite and the label itself. For example, if
     * the flag is true it becomes false and the label becomes "关注". The message is toasted whether
     * or not the call succeeded.
     */
    private void requestFollo() {
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MOST_FOLLOW)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("coterieId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (PostDetailsFollow == null) return;
                Log.e("TAG", "onResponse: ======" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");

                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        if (isFavorite) {
                            isFavorite = false;
                            PostDetailsFollow.setText("关注");
                        } else {
                            isFavorite = true;
                            PostDetailsFollow.setText("已关注");
                        }
                    }
                    Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds whichever popup was created last: the top-right menu from setChick or the reply popup
     * from popupWindow(). Both dismiss paths go through this field.
     */
    PopupWindow popupWindow;

    /**
     * Builds a new top-right menu on each tap and shows it just below tvRight. The final
     * constructor argument makes the popup focusable, so a touch outside it dismisses it.
     */
    private void setChick() {
        View menuView = getLayoutInflater().inflate(R.layout.my_collection_menu, null, false);
        popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(tvRight, 0, 0);
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // The item views are kept in fields so that onClick can tint the tapped one.
        post_share = menuView.findViewById(R.id.Post_Share);
        post_delete = menuView.findViewById(R.id.Post_Delete);
        post_modify = menuView.findViewById(R.id.Post_Modify);
        // The share item is hidden, so only delete and modify can be reached from this menu.
        post_share.setVisibility(View.GONE);
        post_share.setOnClickListener(this);
        post_delete.setOnClickListener(this);
        post_modify.setOnClickListener(this);

    }

    /**
     * Handles the popup menu items. Each one first tints its own row with color_mypost, then acts
     * and dismisses the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Post_Share:
                post_share.setBackgroundResource(R.color.color_mypost);
                if (Constants.ID == 0) {
                    startActivity(new Intent(PostDetailsActivity.this, LoginActivity.class));
                } else {
                    Toast.makeText(PostDetailsActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                break;
            case R.id.Post_Delete:
                post_delete.setBackgroundResource(R.color.color_mypost);
                popupWindow.dismiss();
                Post_Delete();
                break;
            case R.id.Post_Modify:
                post_modify.setBackgroundResource(R.color.color_mypost);
                // Opens the publish screen in "modify" mode with this post's id. This activity
                // stays open underneath.
                PublishActivity.startCalling(this, "modify", id);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * On success the circle list reloads and the activity is finished, since the post it shows no
     * longer exists. The message is toasted whether the call succeeded or not.
     */
    private void Post_Delete() {
        // The request sends the same four identifying parameters that requestFollo sends.
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MOST_DELETER)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("coterieId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: ======" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");

                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The post no longer exists, so subscribers to CircleRefreshEvent are
                        // notified before this screen closes.
                        EventBus.getDefault().post(new CircleRefreshEvent());
                        finish();
                    }
                    Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the views bound in onCreate. Callbacks that arrive later see null views and
        // return early.
        bind.unbind();
    }

    /**
     * Posts a top-level comment on this post. pCommentId 0 is sent where commten sends the parent
     * comment's id. otherId and type match the values requestComments uses when it fetches the
     * list.
     */
    public void getComment() {
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hmPara = new HashMap<>();
        hmPara.put("token", Constants.getToken());
        hmPara.put("tokenTime", Constants.getTime());
        hmPara.put("otherId", String.valueOf(id));
        hmPara.put("userId", String.valueOf(Constants.ID));
        hmPara.put("type", String.valueOf(14));
        // The trimmed text is sent, the same text that onViewClicked checked for emptiness.
        hmPara.put("content", PostDetailsEdcomment.getText().toString().trim());
        hmPara.put("pCommentId", String.valueOf(0));
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.ADDCOURSECOMMENT)
                .params(hmPara).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The null check on a bound view detects a destroyed activity before the dialog
                // and views are touched.
                if (PostDetailsEdcomment == null) return;
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                if (PostDetailsEdcomment == null) return;
                Log.e("TAG", "onResponse: ======" + response);
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    if (jsonObject.getBoolean("success")) {
                        // The input is cleared (and the list reloaded) only on success, so a
                        // failed send keeps the text for another try.
                        PostDetailsEdcomment.setText("");
                        requestComments();
                    }
                    Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求评论
     */
    private void requestComments() {
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hmPara = new HashMap<>();
        hmPara.put("token", Constants.getToken());
        hmPara.put("tokenTime", Constants.getTime());
        hmPara.put("otherId", String.valueOf(id));
        hmPara.put("userId", String.valueOf(Constants.ID));
        hmPara.put("type", String.valueOf(14));
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.QUERYCOMMENT)
                .params(hmPara).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (PostDetailsEvaluateRec == null) return;
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                // The comments list view is the view checked here, because it is the one
                // postCommtenData goes on to fill.
                if (PostDetailsEvaluateRec == null) return;
                Log.e("TAG", "onResponse: ======" + response);
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    if (jsonObject.getBoolean("success")) {
                        postCommtenData(response);
                    } else {
                        Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private MyFind_CommentsEntity myFind_commentsEntity;

    ArrayList<CircleDetailEntity.EntityBean.CoterieDtoBean.CoterieContentListBean> beans = new ArrayList<>();

    /**
     * Parses the comment list and creates a new adapter and a new child-click listener on each
     * load. No list state survives a reload.
     */
    private void postCommtenData(String response) {
        //回执解析json数据
        myFind_commentsEntity = new Gson().fromJson(response, MyFind_CommentsEntity.class);
        // keep arrayList in step with the adapter's list so positions match
        arrayList.clear();
        arrayList.addAll(myFind_commentsEntity.getEntity().getCommentList());
        // The adapter gets the entity's list while arrayList holds copies of the same elements. As
        // a result, a position from a click indexes the same comment in both.
        my_CommentAdapter = new My_CommentAdapter(R.layout.my_commtent, myFind_commentsEntity.getEntity().getCommentList());
        PostDetailsEvaluateRec.setLayoutManager(new LinearLayoutManager(this));
        PostDetailsRec.setNestedScrollingEnabled(false);
        PostDetailsEvaluateRec.setAdapter(my_CommentAdapter);
        my_CommentAdapter.notifyDataSetChanged();
        my_CommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field on every child click, whichever child was tapped.
                viewById = view.findViewById(R.id.item_commten_Yan);
                switch (view.getId()) {
                    case R.id.item_commten_Yan:
                        // A like needs a positive user id. Otherwise the user only sees a
                        // not-logged-in toast and no request is sent.
                        if (Constants.ID > 0) {
                            addLike(position);
                        } else {
                            ToastUtil.show("您还未登陆！", Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.item_commten_commtenImg:

                        if (Constants.ID <= 0) {
                            ToastUtil.show("您还未登陆！", Toast.LENGTH_SHORT);
                        } else {
                            // Opens the reply popup for the comment at this row. The position is
                            // captured there and later used by commten.
                            popupWindow(position);
                        }
                        for (int i = 0; i < arrayList.get(position).getCommentList().size(); i++) {

                        }
                        break;
                }
            }
        });

    }

    /**
     * Local follow state. parseRespData sets it, and each successful requestFollo inverts it.
     */
    private boolean isFavorite = false;

    /**
     * Mirrors the adapter's comment list. addLike and commten read the comment id and the like
     * state from it by row position.
     */
    ArrayList<MyFind_CommentsEntity.EntityBean.CommentListBeanX> arrayList = new ArrayList<>();

    /**
     * 添加点赞
     */
    public void addLike(int position) {
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.ADDLIEK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(arrayList.get(position).getCommentId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (PostDetailsEvaluateRec == null) return;
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onError: =======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (PostDetailsEvaluateRec == null) return;
                        Utils.exitProgressDialog(progressDialog);

                        //回执解析json数据
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The reply does not carry the new state, so the current flag
                                // decides the direction. For example, liked with a count of 4
                                // becomes unliked with a count of 3.
                                if (arrayList.get(position).isUserPraise()) {
                                    arrayList.get(position).setUserPraise(false);
                                    arrayList.get(position).setPraiseCount(arrayList.get(position).getPraiseCount() - 1);
                                    // The label is found through the adapter's getViewByPosition
                                    // and rewritten in place. For a count of 3 it becomes " (3)".
                                    TextView viewById = (TextView) my_CommentAdapter
                                            .getViewByPosition(PostDetailsEvaluateRec, position, R.id.item_commten_Yan);
                                    viewById.setText(" (" + arrayList.get(position).getPraiseCount() + ")");

                                } else if (!arrayList.get(position).isUserPraise()) {
                                    arrayList.get(position).setUserPraise(true);
                                    // For example, unliked with a count of 3 becomes liked with a
                                    // count of 4, and the label shows " (4)".
                                    arrayList.get(position).setPraiseCount(arrayList.get(position).getPraiseCount() + 1);
                                    TextView viewById = (TextView) my_CommentAdapter
                                            .getViewByPosition(PostDetailsEvaluateRec, position, R.id.item_commten_Yan);
                                    viewById.setText(" (" + arrayList.get(position).getPraiseCount() + ")");
                                }
                            }
                            // The server message is toasted whether the like succeeded or failed.
                            Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 评论
     */

    private void popupWindow(final int position) {
        // The inflated view is kept in replyView because popupInItView looks up its fields there;
        // that method must run after this inflate.
        replyView = LayoutInflater.from(this)
                .inflate(R.layout.hide_image_papawin_gender_commten, null);
        // Full width and wrap-content height, and focusable so the EditText inside can take the
        // keyboard.
        popupWindow = new PopupWindow(replyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(replyView);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);

        // The listeners are wired before showAtLocation, so they are in place when the popup first
        // appears.
        popupInItView(position);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        // The popup is shown at the bottom of the screen, anchored through a freshly inflated
        // activity_hide_image view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 评论
     */
    private void popupInItView(final int position) {
        final EditText tv_pat_gender = replyView.findViewById(R.id.tv_pat_gender_Ed);
        TextView tv_cancel_gender = replyView.findViewById(R.id.tv_cancel_gender);
        final TextView tv_commits_gender = replyView.findViewById(R.id.PostDetails_Bu_but);
        tv_cancel_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_commits_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position and the EditText are captured when the popup is built, so the
                // reply goes to the comment that was tapped.
                commten(position, tv_pat_gender.getText().toString().trim());
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Posts a reply under the comment at position. It differs from getComment only in pCommentId,
     * which here is that comment's id, and in taking its text as a parameter.
     */
    private void commten(int position, String Content) {
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hmPara = new HashMap<>();
        hmPara.put("token", Constants.getToken());
        hmPara.put("tokenTime", Constants.getTime());
        hmPara.put("otherId", String.valueOf(id));
        hmPara.put("userId", String.valueOf(Constants.ID));
        hmPara.put("type", String.valueOf(14));
        hmPara.put("content", Content);
        // This relies on arrayList still matching the list that was shown when the popup opened.
        hmPara.put("pCommentId", String.valueOf(arrayList.get(position).getCommentId()));
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.ADDCOURSECOMMENT)
                .params(hmPara).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (PostDetailsEvaluateRec == null) return;
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                if (PostDetailsEvaluateRec == null) return;
                Log.e("TAG", "onResponse: ======" + response);
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // The list reloads once the reply is stored; the server message is toasted in
                    // every case.
                    if (jsonObject.getBoolean("success")) {
                        requestComments();
                    }
                    Toast.makeText(PostDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private List<CircleEntity.EntityBean.CoterieDtoListBean> listBeans = new ArrayList<>();

    /**
     * Handles taps on content images. It opens the image previewer over every image of the content
     * adapter, starting at the tapped one.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.my_post_details_img:
                List<String> images = myPostDetailsAdapter.getImages();
                int image_index = 0;
                // The start index comes from the view's image_browser_index tag and falls back to
                // 0 when there is no tag. For example, a tag of 2 opens the preview at the third
                // image.
                Object tag = view.getTag(R.id.image_browser_index);
                if (tag != null) {
                    image_index = (int) tag;
                }
                PreviewImageActivity.from(this).setImagePath(images).setCurPosition(image_index).startActivity();
                break;
        }

    }
}
