/*
 * Shows a paged list of circle posts under two tabs, hot and followed, filling a RecyclerView from
 * a server list endpoint. initData wires up the list and the pull-to-refresh layout. Refresh,
 * load-more and tab clicks all lead into getNetData, which posts the page number and tab filter
 * and passes a successful answer to parseData. parseData appends the rows and decides whether more
 * pages remain. currentPage, totalPageSize, type and requestCount are the state these paths share,
 * and each reload clears the list and sets currentPage to 1 before fetching. Tapping a post opens
 * its details, and its like button toggles a like through addLike.
 */
package dranomex.dranomex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *圈子模块
 */
public class CircleFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_circle_hot)
    TextView tvCircleHot;
    @BindView(R.id.tv_circle_care)
    TextView tvCircleCare;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.rv_circle)
    RecyclerView rvCircle;
    @BindView(R.id.erl_circle)
    EasyRefreshLayout erlCircle;
    @BindView(R.id.iv_circle_push)
    ImageView ivCirclePush;
    private Unbinder unbinder;
    /**
     * The 1-based page to ask for. Load-more raises it, reloads set it back to 1, and a failed
     * load-more lowers it again.
     */
    int currentPage = 1;
    /**
     * Total pages reported by the last parsed answer. Load-more only fetches while currentPage is
     * below it, and it stays 0 until a page arrives.
     */
    int totalPageSize;
    /**
     * The selected tab, "hot" or "care". getNetData adds the follow filter only for "care".
     */
    private String type = "hot";
    /**
     * Counts the page requests sent. Only the latest one's answer is taken, so a page still on its
     * way when a refresh or tab switch starts over is dropped.
     */
    private int requestCount;
    private HomeCircleAdapter adapter;
    /**
     * The rows the adapter was built with. onItemClick and addLike read posts from it by adapter
     * position.
     */
    private List<CircleEntity.EntityBean.CoterieDtoListBean> coterieDtoList;
    /**
     * Shared by page loads and likes. Every callback hides it once its answer or error arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_circle, null);
        // ButterKnife fills the annotated view fields from this layout. They are null before this
        // runs and again after onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(mContext);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The followed tab is hidden unless the user is logged in (ID above 0), since its request
        // sends Constants.ID as userId.
        if (Constants.ID <= 0) {
            tvCircleCare.setVisibility(View.GONE);
        } else {
            tvCircleCare.setVisibility(View.VISIBLE);
        }

        //进入界面获取后台数据
        getNetData();
        coterieDtoList = new ArrayList<>();
        adapter = new HomeCircleAdapter(R.layout.item_cricle, coterieDtoList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvCircle.setLayoutManager(manager);
        rvCircle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Load-more stays off until parseData sees a page that is not the last.
        erlCircle.setLoadMoreModel(LoadModel.NONE);
        erlCircle.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With page 2 of 3 shown, page 3 is requested. Once currentPage reaches
                // totalPageSize, nothing is fetched.
                if (currentPage < totalPageSize) {
                    currentPage++;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {

                // Any network state above -1 counts as online. When offline, a toast is shown, the
                // refresh ends and the current list is kept.
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    //刷新，默认传第一页
                    coterieDtoList.clear();
                    // The old rows are dropped before the new first page arrives, so parseData's
                    // append starts from an empty list.
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    getNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                    erlCircle.refreshComplete();
                }


            }
        });


    }

    @OnClick({R.id.tv_circle_hot, R.id.tv_circle_care, R.id.home_search,R.id.iv_circle_push})
    public void clickListener(View view) {
        switch (view.getId()) {
            // Choosing a tab switches the filter and styles the chosen tab black at the larger
            // size, the other grey at the smaller one. It then reloads from page 1 the same way a
            // refresh does. When offline, only the styling and filter change, and the shown rows
            // stay.
            case R.id.tv_circle_hot:
                type = "hot";
                tvCircleHot.setTextColor(getResources().getColor(R.color.Black));
                tvCircleHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                tvCircleCare.setTextColor(getResources().getColor(R.color.color_99));
                tvCircleCare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    //刷新，默认传第一页
                    coterieDtoList.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    getNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                }

                break;
            case R.id.tv_circle_care:
                type = "care";
                tvCircleHot.setTextColor(getResources().getColor(R.color.color_99));
                tvCircleHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                tvCircleCare.setTextColor(getResources().getColor(R.color.Black));
                tvCircleCare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    //刷新，默认传第一页
                    coterieDtoList.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    getNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                }

                break;
            case R.id.iv_circle_push:
                //添加一个发布到圈子
                if (Constants.ID<=0){
                    ToastUtil.show("您还未登陆！",Toast.LENGTH_SHORT);
                }else{
                    Intent intent=new Intent(mContext, PublishActivity.class);
                    intent.putExtra("commten","add");
                    startActivity(intent);
                }
                 break;
            case R.id.home_search:
                //添加一个搜索功能，到搜索界面
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("search","circle");
                startActivity(intent);
                break;
        }
    }

    private void getNetData() {
        // Numbers this request so the callbacks can drop its answer once a newer request has gone
        // out. For example, load-more sends request 3 and a refresh then sends 4. When the answer
        // to 3 arrives, it is ignored because requestCount is 4.
        final int request = ++requestCount;
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at ten posts.
        params.put("pageSize", String.valueOf(10));
        if (type.equals("care")) {//关注：type=favorite，附带userId
            params.put("type", "favorite");
            params.put("userId", String.valueOf(Constants.ID));
        }
        // The base URL comes from cached preferences, so each request uses whatever host is stored
        // at the time it is sent.
        String main = SPCacheUtils.getString(mContext, "main");

        OkHttpUtils.post().url(main + Constants.COTERIELIST).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onDestroyView's unbind sets erlCircle to null, so an answer arriving after the
                // view is gone is dropped here before any view is touched.
                if (erlCircle == null) return;
                if (request != requestCount) return;
                // Whichever of refresh or load-more is running must be finished here, otherwise
                // its indicator keeps spinning. A failed load-more goes back a page, so the next
                // one asks for it again.
                Utils.exitProgressDialog(progressDialog);
                if (erlCircle.isRefreshing()) {
                    erlCircle.refreshComplete();
                } else if (erlCircle.isLoading()) {
                    erlCircle.loadMoreComplete();
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (erlCircle == null) return;
                if (request != requestCount) return;
                Utils.exitProgressDialog(progressDialog);
                // The indicator is finished before the body is checked, so a refused or malformed
                // answer still stops the spinner.
                if (erlCircle.isRefreshing()) {
                    erlCircle.refreshComplete();
                } else if (erlCircle.isLoading()) {
                    erlCircle.loadMoreComplete();

                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // message is read before success, so an answer without a message field lands
                    // in the catch. Such an answer is neither parsed nor shown, even when it
                    // succeeded.
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        parseData(response);
                    } else {
                        // On a refused request only the server's message is shown. The list keeps
                        // its rows and currentPage is not rolled back.
                        Utils.setToast(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void parseData(String response) {
        // The whole body is parsed again into CircleEntity. Its page info sets totalPageSize and
        // whether load-more stays on.
        CircleEntity circleEntity = new Gson().fromJson(response, CircleEntity.class);
        totalPageSize = circleEntity.getEntity().getPage().getTotalPageSize();
        // This local list holds only the new page, and addData appends it after the rows already
        // shown.
        List<CircleEntity.EntityBean.CoterieDtoListBean> coterieDtoList = circleEntity.getEntity().getCoterieDtoList();
        // On the last page load-more is turned off, so scrolling to the end asks for nothing more.
        if (circleEntity.getEntity().getPage().isLast()) {
            erlCircle.setLoadMoreModel(LoadModel.NONE);
        } else {
            erlCircle.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        adapter.addData(coterieDtoList);
    }


    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. The erlCircle checks in getNetData's callbacks rely on
        // this.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //进入帖子详情
        PostDetailsActivity.startCalling(mContext,"circle",
                String.valueOf(coterieDtoList.get(position).getId()),String.valueOf(coterieDtoList.get(position).getUserId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_circle_dianzan:
                //如果没有登录就跳转到登录界面
                if (Constants.ID <= 0) {
                    LoginActivity.startCalling(getContext());
                    return;
                }
                //添加或者减少一个点赞
                addLike(position);
                break;

        }
    }

    /**
     * The same request is sent whether liking or unliking. The local flag and count of the post
     * tapped flip only when the server reports success, wherever a reload has moved it since. For
     * example, liked with 5 becomes unliked with 4, shown as " (4)".
     */
    private void addLike(final int position) {
        // The callback changes this object and finds its current row by indexOf rather than by the
        // tapped position.
        final CircleEntity.EntityBean.CoterieDtoListBean post = coterieDtoList.get(position);
        Utils.showProgressDialog(progressDialog);
        String main = SPCacheUtils.getString(mContext, "main");
        OkHttpUtils.post().url(main + Constants.ADDLIEK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(coterieDtoList.get(position).getId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", "6")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "onError: =======" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        if (post.isUserPraise()) {
                            post.setUserPraise(false);
                            post.setPraiseCounts(post.getPraiseCounts() - 1);
                            TextView viewByPosition = (TextView) adapter.getViewByPosition(rvCircle, coterieDtoList.indexOf(post), R.id.tv_circle_dianzan);
                            // 条目已滑出屏幕或已被重新加载时取不到视图，重新绑定时会显示新数据
                            if (viewByPosition != null) {
                                viewByPosition.setText(" (" + post.getPraiseCounts() + ")");
                            }
                        } else if (!post.isUserPraise()) {
                            post.setUserPraise(true);
                            post.setPraiseCounts(post.getPraiseCounts() + 1);
                            TextView viewByPosition = (TextView) adapter.getViewByPosition(rvCircle, coterieDtoList.indexOf(post), R.id.tv_circle_dianzan);
                            if (viewByPosition != null) {
                                viewByPosition.setText(" (" + post.getPraiseCounts() + ")");
                            }
                        }
                    }
                    // The server's message is toasted whether or not the like succeeded.
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
