/*
 * Shows the rating summary and the comment list for one course, and lets the user start writing a
 * comment. initData reads the course arguments, hides the evaluate button and attaches an adapter
 * over an empty list, then calls getNetData. onResume calls getNetData again. Each response is
 * parsed with Gson and handed to showData, which fills the score, rating bar, button visibility
 * and adapter rows. onViewClicked opens EvaluateActivity only for purchased or non-positive-price
 * courses.
 */
package dranomex.dranomex.Fragment.Course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.EvaluateActivity;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Entity.CourseCommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.scrollable.ScrollableHelper;

import okhttp3.Call;

public class CourseEvaluateFragment extends PagerFragment implements ScrollableHelper.ScrollableContainer {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private String courseId;
    private String courseName;
    /**
     * Read from the "isok" argument; onViewClicked combines it with currentPrice to decide whether
     * the user may open the evaluate screen.
     */
    private boolean isok;
    private double currentPrice;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private ClassEvaluateAdapter adapter;
    /**
     * Sent as the currentPage parameter; nothing in this class changes it, so every request asks
     * for page 1 with pageSize 10.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPage;
    private ProgressDialog progressDialog;

    /**
     * 设置需要显示的layout布局id资源
     */
    @Override
    protected int getContentLayout() {

        return R.layout.fragment_course_evaluate;
    }

    /**
     * 获取标题的方法
     */
    @Override
    public String getTitle() {
        return "评价";
    }


    /**
     * 该方法用于 在每个自定义的fragment中 初始化各个UI控件
     */

    @Override
    public void initData() {
        // 获取当前课程id
        Bundle arguments = getArguments();
        courseId = arguments.getString("courseId");
        courseName = arguments.getString("courseName");
        isok = arguments.getBoolean("isok");
        // parseDouble throws if the "currentPrice" argument is missing or not numeric, so the
        // caller must always pass a numeric string.
        currentPrice = Double.parseDouble(arguments.getString("currentPrice"));

        progressDialog = new ProgressDialog(mContext);
        // 隐藏提交评价按钮
        tvEvaluate.setVisibility(View.GONE);

        /**
         * 初始化评论列表控件
         */
        commentList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts over the empty commentList; showData later swaps in the server's list
        // through setNewData rather than filling this one.
        adapter = new ClassEvaluateAdapter(R.layout.item_course_evaluate, commentList);
        rvContent.setAdapter(adapter);
        // 获取网络信息
        getNetData();
    }

    private void getNetData() {
        // The endpoint is the base address plus the comment-query path; the parameters below carry
        // the course id, the page window and the current user.
        String url = Constants.MAIN_URL + Constants.QUERYCOMMENT;    // 查询评论列表
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getToken())
                .addParams("otherId", courseId) // 课程的课程id
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("type", String.valueOf(2))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored, so the previous score and comments stay on
                    // screen and the user sees no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that does not match CourseCommentsEntity makes fromJson throw
                        // here, before showData runs.
                        showData(new Gson().fromJson(response, CourseCommentsEntity.class));
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData(CourseCommentsEntity entity) {
        Log.e("TAG", "showComment: " + entity.isSuccess());
        // On a failed result the server message is shown and nothing on screen is changed.
        if (!entity.isSuccess()) {
            Toast.makeText(mContext, entity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        entity.getEntity().getPage();
        // Concatenating with "" turns the number into text, e.g. a score of 4.5 is shown as "4.5".
        tvScore.setText(entity.getEntity().getEvaluateR() + "");
        // 显示评分
        ratingbar.setRating(entity.getEntity().getEvaluateR());
        // When the isComment flag is true the button stays hidden; otherwise it is shown, undoing
        // the hide done in initData.
        if (entity.getEntity().isComment()) {
            tvEvaluate.setVisibility(View.GONE);
        } else {
            tvEvaluate.setVisibility(View.VISIBLE);
        }
        Log.e("TAG", "showComment: size = " + entity.getEntity().getCommentList().size());
        if (adapter != null) {
            // 每次重新读取的都是第一页，替换而不是追加
            adapter.setNewData(entity.getEntity().getCommentList());
        }
    }

    @OnClick(R.id.tv_evaluate)
    public void onViewClicked() {
        // A free course (price 0) opens the evaluate screen even when isok is false; a course
        // priced 9.9 with isok false only shows the "buy first" toast.
        if (isok || currentPrice <= 0) {
            Intent intent = new Intent(mContext, EvaluateActivity.class);
            intent.putExtra("otherId", courseId);
            intent.putExtra("className", courseName);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "请购买后再评价！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the scroll view to ScrollableHelper so the enclosing scrollable layout can check this
     * page's scroll position.
     */
    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public void scrollTop() {
        // FOCUS_UP makes fullScroll jump to the very top of the scroll view.
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Binds one comment per row: name, text, time, star rating and avatar.
     */
    public class ClassEvaluateAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean, BaseViewHolder> {

        public ClassEvaluateAdapter(int layoutResId, @Nullable List<CourseCommentsEntity.EntityBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
            helper
                    .setText(R.id.tv_name, item.getDisplayName())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_time, item.getAddTime());
            ((RatingBar) helper.getView(R.id.ratingbar)).setRating(item.getCommentScore());
            ImageView imageView = helper.getView(R.id.iv_icon);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.head_commets));
            // The avatar path is appended to the base address; the head_commets drawable is shown
            // while Glide loads it.
            Glide.with(mContext).load(Constants.MAIN_URL + item.getPicImg()).apply(requestOptions).into(imageView);
        }
    }

    @Override
    public void onResume() {
        // Because the evaluate screen covers this fragment, returning from it triggers this
        // reload, which brings in a newly posted comment and the updated button state.
        super.onResume();
        // 界面重新开始后 重新读取信息
        getNetData();
    }

}
