/*
 * Shows paged comments for the course id given in the arguments, in a RecyclerView with
 * pull-to-refresh and load-more. `initData` sets up the list and adapter, sends the first request
 * and hooks both gestures to `getNetData`. Each successful reply goes to `parseData`, which
 * records the page count, toggles load-more and appends comments that `CommentsAdapter` binds with
 * name, text, time and avatar. An EventBus event of type "comments" restarts from page 1.
 * `onDestroyView` unbinds the views and unregisters from EventBus.
 */
package dranomex.dranomex.Fragment.Course;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.CourseCommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:课程评论列表
 */
public class CourseCommentsFragment extends BaseFragment {
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    /**
     * Tells the callbacks which indicator to close; it keeps its last value between requests.
     */
    private int state = STATE_NORMAL;
    /**
     * Set by `ButterKnife.bind` in `initView` and released in `onDestroyView`.
     */
    Unbinder unbinder;
    private int currentPage = 1;
    private String otherId;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CommentsAdapter commentsAdapter;
    /**
     * 0 until the first parse, so load-more sends nothing before a page has arrived.
     */
    private int totalPager;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_comment,null);
        // Fills `easylayout` and `rv_content`, which `initData` then relies on being non-null.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        // The "courseComments" argument is sent to the server as `otherId`.
        otherId = getArguments().getString("courseComments");
        //创建评论列表
        commentList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        commentsAdapter = new CommentsAdapter(R.layout.item_course_comment,commentList);
        rv_content.setAdapter(commentsAdapter);
        //获取数据
        getNetData();
        //添加刷新事件
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if(currentPage<totalPager){
                    state = STATE_LOADMORE;//加载状态
                    currentPage++;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                state = STATE_REFRESH;//刷新状态
                currentPage = 1;
                // Clearing first makes the refreshed page replace the list rather than append to
                // it.
                commentList.clear();
                commentsAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
    }

    @Override
    public void addOnClick() {

    }

    //获取网络数据
    private void getNetData() {
        // Sent as a GET with 10 comments per page and the current `currentPage`.
        OkHttpUtils.get().url(Constants.MAIN_URL+Constants.COURSE_COMMENT)
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .addParams("otherId",otherId)
                .addParams("pageSize",String.valueOf(10))
                .addParams("currentPage",String.valueOf(currentPage))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Closes whichever indicator is open, then shows the exception text as a toast.
                if(state==STATE_LOADMORE){
                    easylayout.loadMoreComplete();
                }else if(state==STATE_REFRESH){
                    easylayout.refreshComplete();
                }
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                if(state==STATE_LOADMORE){
                    easylayout.loadMoreComplete();
                }else if(state==STATE_REFRESH){
                    easylayout.refreshComplete();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "message" throws here and is only printed, so it is never
                    // parsed.
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if(success){
                        parseData(response);
                    }else{
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //解析数据
    private void parseData(String response) {
        CourseCommentsEntity entity = new Gson().fromJson(response,CourseCommentsEntity.class);
        CourseCommentsEntity.EntityBean.PageBean page = entity.getEntity().getPage();//获取页码
        totalPager = page.getTotalPageSize();
        // When the server marks the page as last, the load-more footer is turned off.
        if(page.isLast()){
            easylayout.setLoadMoreModel(LoadModel.NONE);
        }else{
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        // A null comment list leaves the rows untouched; an empty one appends nothing.
        if(entity.getEntity().getCommentList()!=null){
            commentsAdapter.addData(entity.getEntity().getCommentList());
        }
    }

    //添加评论适配器
    public static class CommentsAdapter extends BaseQuickAdapter<CourseCommentsEntity.EntityBean.CommentListBean,BaseViewHolder>{

        /**
         * The `data` list is `commentList` itself, so the fragment's clear and the adapter's
         * `addData` act on the same rows.
         */
        public CommentsAdapter(int layoutResId, @Nullable List<CourseCommentsEntity.EntityBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseCommentsEntity.EntityBean.CommentListBean item) {
            //设置姓名、内容、时间
            helper.setText(R.id.tv_name_comment,item.getUserName())
                    .setText(R.id.tv_content_comment,item.getContent())
                    .setText(R.id.tv_time_comment,item.getAddTime());
            //设置头像
            CircleImageView view = helper.getView(R.id.iv_head_comment);

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_commets);
            // The image path from the server is appended to `MAIN_URL`. If the load fails, Glide
            // shows `head_commets` instead.
            String imgPath = Constants.MAIN_URL + item.getPicImg();
            // `mContext` here is the adapter's own context field, not the fragment's.
            Glide.with(mContext).load(imgPath).apply(options).into(view);
        }
    }

    //订阅发送过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        //刷新评论
        if("comments".equals(event.type)){
            currentPage = 1;
            // Setting `STATE_REFRESH` makes the reply close the refresh indicator, just as a
            // pull-to-refresh would.
            state = STATE_REFRESH;
            commentList.clear();
            commentsAdapter.notifyDataSetChanged();
            getNetData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, so they must not be used after this point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);///取消注册
    }
}
