/*
 * Shows a paged feed of circle posts from the server, with a "hot" tab and, for logged-in users
 * only, a "care" tab. lazyRequestData builds the list and adapter, wires the pull-to-refresh and
 * load-more listeners, then starts a refresh, which loads page 1. Refresh, the tab clicks and
 * load-more all set currentPage and type and then call requestNetData. Its callback passes the
 * latest answer to parseData, which appends the posts to coterieDtoList, the list behind the
 * adapter. Tapping a post opens its details, and the like button toggles the like on the server,
 * then updates the post's count.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.PostDetailsActivity;
import dranomex.dranomex.Activity.PublishActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Adapter.HomeCircleAdapter;
import dranomex.dranomex.Base.PagerLazyFragment;
import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.event.CircleRefreshEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragmentPager extends PagerLazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_circle_hot)
    TextView tvCircleHot;
    @BindView(R.id.tv_circle_care)
    TextView tvCircleCare;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.rv_circle)
    RecyclerView rvCircle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_circle_push)
    ImageView ivCirclePush;

    /**
     * Built on coterieDtoList; every path that empties the feed clears that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private HomeCircleAdapter mAdapter;
    /**
     * onItemClick and addLike read posts from this list by adapter position, so it has to hold the
     * same rows the adapter shows.
     */
    private List<CircleEntity.EntityBean.CoterieDtoListBean> coterieDtoList;
    /**
     * One-based page number sent as "currentPage". It is reset to 1 on refresh or tab switch,
     * raised by load-more and lowered again when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Taken from each parsed response. It stays 0 until the first answer arrives, so until then a
     * load-more sends nothing, because 1 < 0 is false.
     */
    private int totalPageSize;
    /**
     * Either "hot" or "care". Only "care" adds the favorite type and the user ID to the request.
     */
    private String type = "hot";
    /**
     * Counts the page requests sent. Only the latest one's answer is taken, so a page still on its
     * way when a refresh or tab switch starts over is dropped.
     */
    private int requestCount;

    /**
     * The like count shown for posts is not changed here; this only sets up the view, and the
     * closing autoRefresh sends the first request.
     */
    @Override
    public void lazyRequestData() {
        /**
         * 判断用户是否登录有登录才显示关注
         */
        if (Constants.ID <= 0) {
            tvCircleCare.setVisibility(View.GONE);
        } else {
            tvCircleCare.setVisibility(View.VISIBLE);
        }
        coterieDtoList = new ArrayList<>();

        mAdapter = new HomeCircleAdapter(R.layout.item_cricle, coterieDtoList);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvCircle.setLayoutManager(manager);
        rvCircle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A state above -1 counts as connected. When offline, the current list is kept, a
                // toast is shown and the refresh ends.
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    // parseData only appends, so the list is emptied first and page 1 replaces the
                    // old feed instead of landing after it.
                    coterieDtoList.clear();
                    mAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    requestNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                    mRefreshLayout.finishRefresh();
                }
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currentPage 2 and totalPageSize 3, page 3 is requested; once
                // currentPage is 3, no request is sent.
                if (currentPage < totalPageSize) {
                    currentPage += 1;
                    requestNetData();

                }
            }
        });
        // This runs the onRefresh listener above, which clears the list and loads page 1.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.home_search, R.id.iv_circle_push, R.id.tv_circle_care, R.id.tv_circle_hot})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                SearchActivity.startCalling(mContext, "circle");
                break;
            case R.id.iv_circle_push:
                // A user who is not logged in gets a toast and the publish screen does not open.
                if (Constants.ID <= 0) {
                    ToastUtil.show("您还未登陆！", Toast.LENGTH_SHORT);
                } else {

                    PublishActivity.startCalling(mContext, "add");
                }
                break;
            case R.id.tv_circle_care:
                // type is set before the network check, so even when offline the next refresh
                // loads the care feed. The chosen tab is drawn black at size x24 and the other
                // grey at size x16.
                type = "care";
                tvCircleHot.setTextColor(getResources().getColor(R.color.color_99));
                tvCircleHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                tvCircleCare.setTextColor(getResources().getColor(R.color.Black));
                tvCircleCare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                // No refresh animation was started here, so the offline branch has nothing to
                // finish, unlike onRefresh.
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    coterieDtoList.clear();
                    mAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    requestNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                }
                break;
            case R.id.tv_circle_hot:
                type = "hot";
                tvCircleHot.setTextColor(getResources().getColor(R.color.Black));
                tvCircleHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                tvCircleCare.setTextColor(getResources().getColor(R.color.color_99));
                tvCircleCare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    coterieDtoList.clear();
                    mAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    requestNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                }
                break;
        }
    }

    /**
     * Posts one page of size 10 for the current type, with the login token and its time.
     */
    private void requestNetData() {
        // Example: while page 2 is loading as request 2, a tab switch sends request 3, and the
        // answer to request 2 is then ignored.
        final int request = ++requestCount;
        Map<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(10));
        if (type.equals("care")) {
            map.put("type", "favorite");
            map.put("userId", String.valueOf(Constants.ID));
        }
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.COTERIELIST).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // mRefreshLayout is null once the binding has been cleared, so a late answer for a
                // view that is gone is dropped.
                if (mRefreshLayout == null) return;
                if (request != requestCount) return;
                // A failed load-more goes back a page, so the next pull asks for it again.
                if (mRefreshLayout.isLoading()) currentPage--;
                // The refresh and load-more indicators end, but the list is left unchanged.
                requestComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRefreshLayout == null) return;
                if (request != requestCount) return;
                // Indicators are finished before parsing, so the no-more-data state set in
                // parseData is applied last.
                requestComplete();
                try {
                    // A reply without "message" or "success" throws a JSONException, which is only
                    // printed, and the list stays as it was.
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        parseData(response);

                    } else {
                        Utils.setToast(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Both indicators are ended because the caller does not track whether a refresh or a load-more
     * started the request.
     */
    private void requestComplete() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void parseData(String response) {
        CircleEntity circleEntity = new Gson().fromJson(response, CircleEntity.class);
        // Updated from every page, so a change in the server's total takes effect on the next
        // load-more check.
        totalPageSize = circleEntity.getEntity().getPage().getTotalPageSize();

        List<CircleEntity.EntityBean.CoterieDtoListBean> list = circleEntity.getEntity().getCoterieDtoList();
        // On the last page, load-more is shown as having no more data, so further pulls do not
        // reach onLoadMore.
        if (circleEntity.getEntity().getPage().isLast()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // Appends, so page 2 lands after page 1 and page 1 relies on the list having been cleared
        // before the request.
        mAdapter.addData(list);

    }

    @Subscribe
    public void onRefreshForEvent(CircleRefreshEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details screen with the post ID and the author's user ID: the logged-in user's own
        // post with the "post" tag (its menu deletes or edits it), any other with the "circle" tag.
        PostDetailsActivity.startCalling(mContext, coterieDtoList.get(position).getUserId() == Constants.ID ? "post" : "circle", String.valueOf(coterieDtoList.get(position).getId()), String.valueOf(coterieDtoList.get(position).getUserId()));
    }

    @Override
    protected int getContentLayout() {
        // The layout must contain every ID bound in CircleFragmentPager_ViewBinding, because those
        // lookups are required.
        return R.layout.fragment_circle;
    }


    /**
     * item 里面的子控件点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the like button is handled. A user who is not logged in is sent to the login screen
        // and no request is sent.
        switch (view.getId()) {
            case R.id.tv_circle_dianzan:
                if (Constants.ID <= 0) {
                    LoginActivity.startCalling(getContext());
                } else {
                    addLike(position);
                }
                break;
        }
    }

    /**
     * 增加点赞
     */
    private void addLike(final int position) {
        final CircleEntity.EntityBean.CoterieDtoListBean post = coterieDtoList.get(position);

        // The same request is sent to like or unlike. The local flag and count of the post tapped
        // are flipped only when the server reports success, wherever a reload has moved it since.
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.ADDLIEK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(coterieDtoList.get(position).getId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", "6")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logged; the post's flag and count are left as they were.
                Log.e("TAG", "onError: =======" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String msg = jsonObject.getString("message");
                    if (success) {
                        // Example: a post with praiseCounts 5 that the user liked becomes unliked
                        // with 4 and shows " (4)"; an unliked one becomes liked with 6.
                        if (post.isUserPraise()) {
                            post.setUserPraise(false);
                            post.setPraiseCounts(post.getPraiseCounts() - 1);
                            TextView textView = (TextView) mAdapter.getViewByPosition(rvCircle, coterieDtoList.indexOf(post), R.id.tv_circle_dianzan);
                            // the item may have been scrolled off screen or dropped by a reload meanwhile
                            if (textView != null) {
                                textView.setText(" (" + post.getPraiseCounts() + ")");
                            }
                        } else if (!post.isUserPraise()) {
                            post.setUserPraise(true);
                            post.setPraiseCounts(post.getPraiseCounts() + 1);
                            TextView textView = (TextView) mAdapter.getViewByPosition(rvCircle, coterieDtoList.indexOf(post), R.id.tv_circle_dianzan);
                            if (textView != null) {
                                textView.setText(" (" + post.getPraiseCounts() + ")");
                            }
                        }
                    }
                    // The server's message is shown whether or not the toggle succeeded.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
