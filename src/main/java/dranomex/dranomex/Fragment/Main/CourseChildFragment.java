/*
 * Shows one subject's courses or live classes as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when an item is tapped. Refresh, load-more and type-change events all
 * call getNetData. getNetData posts currentPage, sellType and the subject id, and a successful
 * answer goes to parseData. parseData appends the page to courseList, stores the page count and
 * turns load-more off on the last page. currentPage, totalPageSize, sellType and requestCount are
 * the state these paths share, so each reset has to clear the list and rewind the page together.
 */
package dranomex.dranomex.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Adapter.CourseListAdapter;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Entity.CourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseChildFragment extends PagerFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_free_view)
    RecyclerView rvFreeView;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.iv_collection_me)
    ImageView ivCollectionMe;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    private CourseListAdapter adapter;
    /**
     * Read from the arguments in initData and sent as the request's subjectId; it is 0 for the
     * all-subjects page.
     */
    private int subjectId;
    /**
     * Holds the type posted by CourseFragment, "COURSE" or "LIVE", starting as COURSE. It picks
     * the request filter, the empty-state text and the detail extras.
     */
    private String sellType="COURSE";
    /**
     * Backs the adapter and is cleared on refresh and type change; the position passed to
     * onItemClick indexes into it.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * The 1-based page to request next. Load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page count from the last parsed response. It stays 0 until one arrives, so load-more does
     * nothing before the first page is in.
     */
    private int totalPageSize;
    /**
     * Counts the list requests sent. Only the latest one's answer is taken, so a page still on its
     * way when a type switch or refresh starts over is dropped.
     */
    private int requestCount;

    /**
     * Only the title goes into the arguments here; the subject id comes in a bundle that the pager
     * adapter sets later.
     */
    public static CourseChildFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString( "title", title);
        CourseChildFragment fragment = new CourseChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course_child;
    }

    @Override
    public String getTitle() {
        // getArguments is null if no bundle was ever set, and this line then throws.
        return getArguments().getString("title");
    }

    @Override
    public void initData() {
        // getInt returns 0 when the key is absent or holds a value that is not an int, so the
        // all-subjects tab, which is given a String, ends up with 0.
        this.subjectId = getArguments().getInt("subjectId");
        Log.e("TAG", "initView: ===="+subjectId+sellType);
        courseList = new ArrayList<>();
        adapter = new CourseListAdapter(R.layout.item_child_course, courseList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvFreeView.setLayoutManager(manager);
        rvFreeView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPageSize 3, two load-mores take currentPage from 1 to 2 to 3.
                // At 3 the test fails and no request is sent.
                if (currentPage<totalPageSize){
                    currentPage++;
                    getNetData(sellType, subjectId);
                }
            }

            @Override
            public void onRefreshing() {
                // The list is cleared and the page reset before the network check, so an offline
                // refresh leaves the list empty and ends the refresh.
                courseList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                if (!NetUtil.isNetworkAvailable(getContext())){
                    Utils.setToast("网络开小差了，请重试一下！");
                    easylayout.refreshComplete();
                    return;
                }
                getNetData(sellType, subjectId);
            }
        });
        // The first page is requested through the refresh path above, so it gets the same clearing
        // and network check.
        easylayout.autoRefresh();
    }

    /**
     * CourseFragment posts this on each type switch. The list and page are reset before page 1 of
     * the new type is requested, and the new request number makes any reply for the old type be
     * ignored.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onCourseType(MessageEvent messageEvent) {
        sellType=messageEvent.type;
        courseList.clear();
        currentPage = 1;
        adapter.notifyDataSetChanged();
        getNetData(sellType, subjectId);
    }

    /**
     * The sellType parameter shadows the field. Page size is fixed at 10, and the page number
     * comes from currentPage. A load-more that fails or finds no network goes back a page, so the
     * next one asks for it again.
     */
    private void getNetData(String sellType,int classifyOneId) {
        // The number is taken before the network check, so even an offline attempt makes earlier
        // replies stale.
        final int request = ++requestCount;

        if (!NetUtil.isNetworkAvailable(getContext())){
            Utils.setToast("网络开小差了，请重试一下！");
            if (easylayout.isLoading()) currentPage--;
            requestComplete();
            return;
        }
        Log.e("TAG", "getNetData: ===="+classifyOneId+sellType);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.COURSE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .addParams("isBargainIng", String.valueOf(false))
                .addParams("sellType", sellType)
                .addParams("subjectId", String.valueOf(classifyOneId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null view means the bindings were cleared, so the reply is ignored
                        // without touching any view.
                        if (easylayout == null) return;
                        if (request != requestCount) return;
                        if (easylayout.isLoading()) currentPage--;
                        requestComplete();
                        Log.e("TAG", "onError: ====课程列表请求数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (easylayout == null) return;
                        if (request != requestCount) return;
                        // Both indicators stop before the body is parsed, so a body that cannot be
                        // read does not leave them running.
                        requestComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // Only a body with success true is parsed; otherwise its message is
                            // shown as a toast. A body that is not JSON or lacks these keys is
                            // logged and dropped.
                            if (success){
                                parseData(response);
                            }else {
                                Utils.setToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Ends both the refresh and the load-more indicator, since callers don't track which of them
     * started the request.
     */
    private void requestComplete(){
        easylayout.refreshComplete();
        easylayout.loadMoreComplete();
    }
    private void parseData(String response) {

        CourseEntity courseEntity = new Gson().fromJson(response, CourseEntity.class);

        List<CourseEntity.EntityBean.CourseListBean> courseListBeans = courseEntity.getEntity().getCourseList();

        CourseEntity.EntityBean.PageBean page = courseEntity.getEntity().getPage();
        // Stored for the next onLoadMore check.
        totalPageSize = page.getTotalPageSize();

        if (easylayout!=null){
            // On the last page load-more is turned off. Any other page turns it back on, so a
            // refresh or type switch whose first page is not the last enables it again.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            }else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
        }
        // New items are appended. Earlier pages stay because only refresh and type change clear
        // the list.
        adapter.addData(courseListBeans);
        // Emptiness is judged on courseList after the append, so the empty view shows only when no
        // page so far has brought any items.
        if (courseList != null && courseList.size() > 0) {
            if (llCourseNone !=null){
                llCourseNone.setVisibility(View.GONE);
            }
        } else {
            if (llCourseNone !=null){
                llCourseNone.setVisibility(View.VISIBLE);
                // A type other than COURSE or LIVE keeps whatever text the view already had.
                switch (sellType){
                    case "COURSE":
                        ttCourseNone.setText("暂时没有此类课程呦~~");
                        break;

                    case "LIVE":
                        ttCourseNone.setText("暂时没有此类直播呦~~");
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A course opens the details screen with the type and key_zhibo 0. Any other type sends
        // key_zhibo 1 and no type extra. Both pass the course id as a String.
        if (TextUtils.equals(sellType, "COURSE")){
            Intent intent = new Intent();
            intent.setClass(mContext, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", sellType);
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            bundle.putInt("key_zhibo", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.setClass(mContext, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            bundle.putInt("key_zhibo", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
