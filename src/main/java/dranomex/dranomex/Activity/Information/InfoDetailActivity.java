/*
 * Shows one news article fetched by id, with its comments. onCreate binds the views and wires the
 * web view and the comment list, then requests the detail. The detail response fills the title,
 * read count and like count, and hands the HTML body to the web view. When that page finishes
 * loading, its listener requests the comment list, so comments load after the article body.
 * Sending a comment, liking a comment, liking the article and sharing all call the server with the
 * token, token time and Constants.ID. Sending, sharing and liking the article open the login
 * screen instead when the ID is 0. State shared across calls is mNewsId from the intent, article
 * and infoDetailEntity from the detail response, and the reply target kept as a tag on the input
 * box.
 */
package dranomex.dranomex.Activity.Information;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.PreviewImageActivity;
import dranomex.dranomex.Adapter.NewsCommentAdapter;
import dranomex.dranomex.Entity.InfoDetailEntity;
import dranomex.dranomex.Entity.bean.MyFind_CommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.mobSdk.MobShare;
import dranomex.dranomex.View.DividerListItemDecoration;
import dranomex.dranomex.View.Html5WebView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.zhuanfa)
    ImageView zhuanfa;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_title)
    TextView tvCenter;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;//资讯标题
    @BindView(R.id.wv_content)
    Html5WebView wvContent;
    @BindView(R.id.tv_info_time)
    TextView tvInfoTime;//时间
    @BindView(R.id.tv_audience_count)
    TextView tvInfoAudience;//观众数

    //赞
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.title_zan)
    TextView titleZan;

    //获取详情所用id
    private String mNewsId;
    /**
     * Filled from the article id in parseData and sent as articleId by addLike, so it is 0 until
     * the detail has loaded.
     */
    private int targetId;//点赞所用id
    //评论,点赞
    @BindView(R.id.comment_recycler)
    RecyclerView mCommentRecycler;

    @BindView(R.id.comment_layout)
    View mCommentLayout;
    //输入框
    @BindView(R.id.PostDetails_Edcomment)
    EditText mCommentInputView;
    private NewsCommentAdapter mCommentAdapter;
    /**
     * Set from the article's praise count in parseData; addLike changes the count on the entity
     * and leaves this field unchanged.
     */
    private int likeCount;//赞的数量
    /**
     * Assigned only when the detail response reports success; sharing does nothing while it is
     * null.
     */
    private InfoDetailEntity.EntityBean.ArticleBean article;
    /**
     * addLike reads and flips the like state held here, so it must reflect the last
     * server-confirmed state.
     */
    private InfoDetailEntity infoDetailEntity;
    /**
     * One dialog shared by the detail request and the comment send; each of their callbacks
     * dismisses it on both success and error.
     */
    private ProgressDialog progressDialog;

    /**
     * Other screens open this one through here; initData reads the id back under the same "id"
     * key, so the two keys must match.
     */
    public static void startCalling(Context context, String id) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // Must run before initView, which uses the bound views; it also attaches the @OnClick
        // handlers.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that progressDialog exists before requestDetailData shows it.
        initData();
    }

    private void initView() {

        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        // The share and like icons are hidden; sharing goes through zhuanfa, and liking the
        // article goes through titleZan.
        ivShare.setVisibility(View.GONE);
        ivLike.setVisibility(View.GONE);
        zhuanfa.setVisibility(View.VISIBLE);
        tv_like_count.setVisibility(View.VISIBLE);

        tvCenter.setText("资讯详情");

        //评论列表加载
        wvContent.setHtml5WebViewListener(new Html5WebView.SimpleHtml5WebViewListener() {
            @Override
            public void onPageFinished() {
                super.onPageFinished();
                // Comments are first requested only once the article HTML has finished loading.
                requestComments();
            }
        });

        // Page JavaScript calls this listener, hence @JavascriptInterface; it opens the tapped
        // image's path in the preview screen.
        wvContent.setPreviewImageListener(new Html5WebView.OnPreviewImageListener() {
            @Override
            @JavascriptInterface
            public void showImagePreview(String path) {
                PreviewImageActivity.from(InfoDetailActivity.this).setImagePath(path).startActivity();
            }
        });
        wvContent.setIsPreviewImage(true);

        /**
         * 加载等待框
         */
        progressDialog = new ProgressDialog(this);

        //评论列表
        mCommentAdapter = new NewsCommentAdapter();
        // Vertical dividers between comments, using 15dp converted to pixels.
        mCommentRecycler.addItemDecoration(new DividerListItemDecoration(DividerItemDecoration.VERTICAL, SizeUtils.dp2px(15), true));
        mCommentRecycler.setAdapter(mCommentAdapter);
        // Tapping a comment turns the next send into a reply. The commenter's name goes into the
        // hint, and the comment id is stored under R.id.parent_comment_id, which onSendComment
        // reads back.
        this.mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = NewsCommentAdapter.class.cast(adapter).getItem(position).getDisplayName();
            // Concatenating with "" turns the id into a String; onSendComment casts the tag to
            // String, so it must be stored as one.
            String id = "" + NewsCommentAdapter.class.cast(adapter).getItem(position).getCommentId();
            String hint = String.format("回复:%s", name);
            mCommentInputView.setHint(hint);
            mCommentInputView.setTag(R.id.parent_comment_id, id);
            KeyboardUtils.showSoftInput(mCommentInputView);
        });
        // Only taps on the tv_praise child are acted on; other child clicks are ignored.
        this.mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.tv_praise:
                    requestCommentPraise(((NewsCommentAdapter) adapter).getItem(position), position);
                    break;
            }
        });
    }

    private void initData() {
        //获取ID
        mNewsId = getIntent().getStringExtra("id");
        //根据Id 获取详情
        requestDetailData();
    }


    //评论发送button
    @OnClick(R.id.PostDetails_Bu_comment)
    public void onSendComment(View view) {
        // A user id of 0 opens the login screen instead of posting.
        if (Constants.ID == 0) {
            LoginActivity.startCalling(this);
        } else {

            String input = mCommentInputView.getText().toString();
            // Empty input does not post. It shows a toast and shakes the button instead.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(this, "说两个字把", Toast.LENGTH_SHORT).show();
                // The shake moves translationX 0, 10, -10, 10, -10, then 0 pixels over 300 ms, so
                // the button ends where it started.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 10, -10, 10, -10, 0);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            } else {
                // The tag is null unless a comment was tapped; requestSendCommten turns null into
                // "0".
                String tag = (String) mCommentInputView.getTag(R.id.parent_comment_id);
                requestSendCommten(tag, input);
            }
        }
    }

    //请求网络，添加评论
    private void requestSendCommten(String tag, String input) {
        // The dialog stays up until one of the callbacks below dismisses it.
        Utils.showProgressDialog(progressDialog);
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("otherId", mNewsId);//被评论的东西id
        params.put("userId", String.valueOf(Constants.ID));
        params.put("type", String.valueOf(1));//评论类型（0：帖子1：资讯2：点评3：评论)
        params.put("content", input);
        // A null or empty tag is sent as "0"; after a comment tap it carries that comment's id as
        // the parent.
        params.put("pCommentId", TextUtils.isEmpty(tag) ? "0" : tag);//父级评论
        String url = Constants.MAIN_URL + Constants.ADDCOURSECOMMENT;
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed on error as well, otherwise it would stay on screen.
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: ======" + response);
                // The dialog is dismissed before parsing, so a malformed response does not leave
                // it showing.
                Utils.exitProgressDialog(progressDialog);
                //返回后重新请求
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.getString("message");
                    // On success the input returns to its non-reply state (text, tag and hint
                    // reset) and the list is fetched again to show the new comment.
                    if (jsonObject.getBoolean("success")) {
                        KeyboardUtils.hideSoftInput(mCommentInputView);
                        requestComments();
                        mCommentInputView.setText("");
                        mCommentInputView.setTag(R.id.parent_comment_id, null);
                        mCommentInputView.setHint("写评论");
                    }
                    // The server's message is shown whether or not the post succeeded.
                    Toast.makeText(InfoDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 请求网络给评论点赞
     */
    private void requestCommentPraise(MyFind_CommentsEntity.EntityBean.CommentListBeanX item, int position) {
        // Likes a single comment with type "4" and the comment id as targetId. On success the item
        // is marked praised and its count goes up by one locally (for example 5 becomes 6), and
        // only that row is redrawn. A failed request changes nothing on screen.
        String url = Constants.MAIN_URL + Constants.ADDLIEK;
        OkHttpUtils.post().url(url).addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(item.getCommentId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", "4")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getBoolean("success")) {
                        item.setUserPraise(true);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        mCommentAdapter.notifyItemChanged(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 请求网络获取评论
     */
    private void requestComments() {
        //请求网络评论
        Map<String, String> params = new HashMap<>();
        // Uses the same identity parameters as the comment send, without content or a parent id;
        // otherId selects this article's comments.
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("otherId", mNewsId);
        params.put("userId", String.valueOf(Constants.ID));
        params.put("type", String.valueOf(1));//0：帖子1：资讯2：点评3：评论)
        String url = Constants.MAIN_URL + Constants.QUERYCOMMENT;
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的帖子错误详情=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: ======" + response);
                // Gson maps the whole response; success and message come from that object.
                MyFind_CommentsEntity commentsEntity = new Gson().fromJson(response, MyFind_CommentsEntity.class);
                if (commentsEntity.isSuccess()) {
                    List<MyFind_CommentsEntity.EntityBean.CommentListBeanX> commentList = commentsEntity.getEntity().getCommentList();
                    // The comment section is hidden when the list is empty and shown otherwise, on
                    // every fetch.
                    mCommentLayout.setVisibility(commentList.isEmpty() ? View.GONE : View.VISIBLE);
                    mCommentAdapter.setNewData(commentList);

                } else {
                    // On failure only the server message is shown, and the current list is left as
                    // it is.
                    Toast.makeText(InfoDetailActivity.this, commentsEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 请求网络获取资讯详情数据
     */
    private void requestDetailData() {
        // GET request for the article; both callbacks dismiss the dialog before anything else.
        Utils.showProgressDialog(progressDialog);
        String url = Constants.MAIN_URL + Constants.INFORMATIONDETAIL;
        OkHttpUtils.get().url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("id", mNewsId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "资讯详情失败onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Utils.exitProgressDialog(progressDialog);

                parseData(response);
            }
        });
    }

    /**
     * 解析拿到资讯详情数据,并且配置页面数据显示
     *
     * @param response
     */
    private void parseData(String response) {
        // The fields and views below are set only on success; otherwise the page keeps its empty
        // views.
        infoDetailEntity = new Gson().fromJson(response, InfoDetailEntity.class);
        if (infoDetailEntity.isSuccess()) {
            article = infoDetailEntity.getEntity().getArticle();
            tvInfoTitle.setText(article.getTitle());//标题
            targetId = article.getArticleId();//点赞用的id

            // For example, a click count of 120 shows as "120 阅读".
            tvInfoAudience.setText(article.getClickNum() + " 阅读");//阅读量
            likeCount = article.getPraiseCount();//获取点赞次数
            // The praise count goes into tvInfoTime through "%d赞", so 7 shows as "7赞", while
            // titleZan shows just "7".
            tvInfoTime.setText(String.format("%d赞", article.getPraiseCount()));//显示文字
            titleZan.setText(likeCount + "");


            //网页数据显示
            String content = infoDetailEntity.getEntity().getContent();
            // Loading this HTML later fires onPageFinished, which starts the comment request.
            wvContent.setupBody(content);


            // Only the praised icon is set here; when the user has not liked the article,
            // titleZan's drawable is left as it is.
            if (infoDetailEntity.getEntity().isUserPraise()) {
                Drawable drawable = getResources().getDrawable(R.drawable.praisedown);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//左边显示点赞的小飞机
                titleZan.setCompoundDrawables(drawable, null, null, null);

            }
        }
    }

    /**
     * iv_like is bound here but has no case below, so its clicks do nothing.
     */
    @OnClick({R.id.iv_back, R.id.zhuanfa, R.id.iv_like, R.id.title_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_zan:
                addLike();
                break;
            case R.id.zhuanfa:
                // Share requires a logged-in user and a loaded article.
                if (Constants.ID == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (article != null) {

                    // Share title, text, image and link all come from article, so nothing is
                    // shared until parseData has loaded it. The image and link are paths on MAIN_URL.
                    MobShare.from(this).setTitle(article.getTitle())
                            .setContent(article.getSummary())
                            .setImage(Constants.MAIN_URL + article.getImageUrl())
                            .setUrl(Constants.MAIN_URL + "/front/articleinfo/" + article.getArticleId())
                            .showShare();
                }
                break;

        }
    }

    /**
     * 点赞接口
     */
    private void addLike() {
        // Liking the article requires a non-zero user id.
        if (Constants.ID == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String url = Constants.MAIN_URL + Constants.ADDPRAISECOUNT;
            // The same request serves both like and unlike; the local state decides which one the
            // success response means.
            OkHttpUtils.get().url(url)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("articleId", String.valueOf(targetId))
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("TAG", "点赞失败onError: " + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("TAG", "点赞成功onResponse: " + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // article and getEntity().getArticle() are the same object from parseData,
                        // so the counts read below already include the change just made.
                        if (success) {
                            // Already liked means undo: for example 8 becomes 7, and the icon
                            // reverts to praise.
                            if (infoDetailEntity.getEntity().isUserPraise()) {
                                infoDetailEntity.getEntity().setUserPraise(false);
                                infoDetailEntity.getEntity().getArticle().setPraiseCount(infoDetailEntity.getEntity().getArticle().getPraiseCount() - 1);
                                titleZan.setText(article.getPraiseCount() + "");
                                tvInfoTime.setText(article.getPraiseCount() + " 赞");
                                Drawable drawable = getResources().getDrawable(R.drawable.praise);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//左边显示点赞的小飞机
                                titleZan.setCompoundDrawables(drawable, null, null, null);
                                Toast.makeText(InfoDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                            } else if (!infoDetailEntity.getEntity().isUserPraise()) {
                                infoDetailEntity.getEntity().setUserPraise(true);
                                infoDetailEntity.getEntity().getArticle().setPraiseCount(infoDetailEntity.getEntity().getArticle().getPraiseCount() + 1);
                                titleZan.setText(article.getPraiseCount() + "");
                                tvInfoTime.setText(article.getPraiseCount() + " 赞");
                                Drawable drawable = getResources().getDrawable(R.drawable.praisedown);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//左边显示点赞的小飞机
                                titleZan.setCompoundDrawables(drawable, null, null, null);
                                Toast.makeText(InfoDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            // On failure the server's message is shown and the like state stays
                            // unchanged.
                            Toast.makeText(InfoDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        wvContent.destroy();
        super.onDestroy();
    }
}
