/*
 * Shows articles as a paged list with pull-to-refresh and load-more, and opens an article's detail
 * screen or the search screen on tap. initView inflates the layout and binds the views. initData
 * then sends the first page request, gives the adapter the shared articleLists list and wires the
 * refresh and load-more events. Each page request goes through getNetData, whose callback stops
 * the running indicator and passes a successful JSON answer to parseData. parseData appends the
 * page and turns load-more on or off. currentPage, totalPager and requestCount are shared between
 * the event handlers and these callbacks.
 */
package dranomex.dranomex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Adapter.InfomationAdapter;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.Entity.InfomationEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--资讯碎片
 */

public class InfomationFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * The list handed to the adapter in initData. Pages are appended to it and it is cleared on
     * refresh, each time followed by notifyDataSetChanged.
     */
    private List<ArticleListBean> articleLists = new ArrayList<>();
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.rv_free_view)
    RecyclerView rvFreeView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * 1-based page number sent as currentPage. It is reset to 1 on refresh, raised by load-more
     * and lowered again when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last parsed answer. It is zero until an answer arrives, so
     * load-more sends nothing before then.
     */
    private int totalPager;
    /**
     * Counts the page requests sent. Only the latest one's answer is taken, so a page still on its
     * way when a refresh starts over is dropped.
     */
    private int requestCount;
    private InfomationAdapter infomationAdapter;
    private ProgressDialog progressDialog;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_infomation, null);
        unbinder = ButterKnife.bind(this, view);
        // One dialog per view. getNetData shows it for every request, and only the callbacks of
        // the latest request close it.
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void initData() {
        // The request goes out before the adapter is created below, and parseData relies on
        // infomationAdapter being set by the time the answer is handled.
        getNetData();

        infomationAdapter = new InfomationAdapter();
        infomationAdapter.setNewData(articleLists);

        rvFreeView.setAdapter(infomationAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvFreeView.setLayoutManager(mLinearLayoutManager);
        // Load-more starts disabled, and parseData turns it on only when the page is not the last.
        easylayout.setLoadMoreModel(LoadModel.NONE);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPager 3 and currentPage 3 no request is sent.
                if (currentPage < totalPager) {
                    currentPage++;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                // Clearing first makes the refreshed first page replace the old items instead of
                // being added after them.
                articleLists.clear();
                infomationAdapter.notifyDataSetChanged();
                currentPage = 1;
                // A request is sent only when the state is above -1. Otherwise a toast is shown and
                // the refresh ends.
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    getNetData();
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                    easylayout.refreshComplete();
                }
            }
        });

        infomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("TAG", "articleList.size():" + articleLists.size());
                Log.i("TAG", "position:" + position);
                Intent intent = new Intent(mContext, InfoDetailActivity.class);
                // position is used as an index into articleLists, so that list must stay in step
                // with the rows the adapter shows.
                intent.putExtra("id", articleLists.get(position).getArticleId() + "");
                mContext.startActivity(intent);
            }
        });
    }


    private void getNetData() {
        // Example: a load-more for page 3 takes number 4, and a refresh sent before its answer
        // returns takes 5. The page-3 answer then fails the check in the callbacks and is dropped.
        final int request = ++requestCount;
        Log.e("currentPage: ", "" + currentPage);
        Utils.showProgressDialog(progressDialog);
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        // Ten items per page, with orderby fixed at 0.
        params.put("pageSize", String.valueOf(10));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("orderby", String.valueOf(0));
        // The base URL is read from the cached "main" key, and the list path is appended to it.
        String main = SPCacheUtils.getString(mContext, "main");

        OkHttpUtils
                .get()
                .url(main + Constants.MAININFORMATION)
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // easylayout is null once onDestroyView has unbound the views, so
                                 // an answer that arrives after that is ignored.
                                 if (easylayout == null) return;
                                 if (request != requestCount) return;
                                 // Ends whichever indicator is running, so the layout accepts the
                                 // next pull or load gesture. A failed load-more goes back a page,
                                 // so the next one asks for it again.
                                 Utils.exitProgressDialog(progressDialog);
                                 if (easylayout.isRefreshing()) {
                                     easylayout.refreshComplete();
                                 } else {
                                     if (easylayout.isLoading()) {
                                         easylayout.loadMoreComplete();
                                         currentPage--;
                                     }
                                 }
                                 Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 if (easylayout == null) return;
                                 if (request != requestCount) return;
                                 Utils.exitProgressDialog(progressDialog);
                                 // The indicator ends before parsing, so it stops even when the
                                 // body is not valid JSON or reports failure.
                                 if (easylayout.isRefreshing()) {
                                     easylayout.refreshComplete();
                                 } else if (easylayout.isLoading()) {
                                     easylayout.loadMoreComplete();
                                 }

                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     String message = jsonObject.getString("message");
                                     // Both "message" and "success" must be present. If either is
                                     // missing, a JSONException is thrown and only printed, so
                                     // nothing is added and no toast is shown.
                                     boolean success = jsonObject.getBoolean("success");
                                     if (success) {
                                         parseData(response);
                                     } else {
                                         Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }

                             }
                         }

                );
    }

    private void parseData(String response) {
        Gson gson = new Gson();
        // The same body is parsed again, this time into the typed entity holding the article list
        // and the page info.
        InfomationEntity infomationEntity = gson.fromJson(response, InfomationEntity.class);
        List<ArticleListBean> articleList = infomationEntity.getEntity().getArticleList();
        InfomationEntity.EntityBean.PageBean page = infomationEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();

        // The server's last-page flag, not totalPager, decides whether another load-more gesture
        // is offered.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        // Example: if the server reports 2 pages while currentPage is 3, the items are not added
        // and a toast is shown instead.
        if (currentPage <= totalPager) {
            articleLists.addAll(articleList);
            infomationAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(mContext, "网络不给力", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.home_search)
    public void searchClick(View view) {
        // Only the search icon is bound to this method, so only one case exists.
        switch (view.getId()) {
            case R.id.home_search:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("search", "infomation");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the network callbacks depend on that to skip late
        // answers.
        unbinder.unbind();
    }
}
