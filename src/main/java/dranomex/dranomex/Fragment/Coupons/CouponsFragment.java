/*
 * Shows a paged list of the user's coupons for the `status` passed in the arguments. `initData`
 * wires the RecyclerView, sends the first request and hooks pull-to-refresh and load-more to
 * `getNetData`. Each reply goes to `parseData`, which records the page count, switches load-more
 * on or off and appends the coupons through the adapter. `couponList` is the list the adapter
 * holds, so clearing it empties the view. `type` tells the callbacks which indicator to close, and
 * `requestCount` lets only the newest reply through.
 */
package dranomex.dranomex.Fragment.Coupons;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Adapter.CouponsAdapter;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.MeCouPonsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:优惠券Fragment
 */
public class CouponsFragment extends BaseFragment {


    /**
     * Shown only when a parsed page has no coupons, and hidden again by any page that has some.
     */
    private LinearLayout llCourseNone;
    private TextView ttCourseNone;
    private EasyRefreshLayout easylayout;
    private RecyclerView rv_content;

    /**
     * The 1-based page sent as `currentPage`: refresh resets it to 1, load-more increments it
     * before sending, and a failed load-more steps it back.
     */
    private int currentPage = 1;
    private int status;
    /**
     * The same list object is handed to the adapter, so `clear()` followed by
     * `notifyDataSetChanged()` empties the screen and `addData` appends to it.
     */
    private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;
    private CouponsAdapter couponsAdapter;
    /**
     * Stays 0 until the first successful parse, so `onLoadMore` sends nothing before then (1 < 0
     * is false).
     */
    private int totalPager;
    private final int TYPE_NORMAL = 1;//正常
    private final int TYPE_REFRESH = 2;//刷新
    private final int TYPE_LOADMORE = 3;//加载
    /**
     * Keeps the kind of the last user-started request; the callbacks read it to decide which
     * indicator to close.
     */
    private int type = TYPE_NORMAL;
    /**
     * Counts the page requests sent. Only the latest one's answer is taken, so a page still on its
     * way when a refresh starts over is dropped.
     */
    private int requestCount;

    @Override
    public View initView() {

        View  view = View.inflate(mContext, R.layout.fragment_coupons,null);
        llCourseNone = view.findViewById(R.id.ll_course_none);
        ttCourseNone = view.findViewById(R.id.tt_course_none);
        easylayout = view.findViewById(R.id.easylayout);
        rv_content = view.findViewById(R.id.rv_content);
        return view;
    }

    @Override
    public void initData() {

        // Needs arguments to have been set on the fragment; a missing "status" key yields 0, which
        // is forwarded as is.
        status = getArguments().getInt("status", 0);//获取下发的标识

        couponList = new ArrayList<>();

        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        couponsAdapter = new CouponsAdapter(R.layout.item_record,couponList);
        rv_content.setAdapter(couponsAdapter);

        //请求接口
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With 3 pages in total and `currentPage` at 3, the test fails and no request is
                // sent.
                if(currentPage<totalPager){
                    type = TYPE_LOADMORE;//加载状态
                    currentPage++;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                type = TYPE_REFRESH;//刷新状态
                currentPage = 1;
                // Clearing before the request makes the new first page replace the old rows
                // instead of being appended after them.
                couponList.clear();
                couponsAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
    }

    @Override
    public void addOnClick() {

    }
    //获取网络数据
    private void getNetData() {
        // The pre-increment gives this request its own number; a callback compares it to
        // `requestCount` to tell whether a newer request has started since.
        final int request = ++requestCount;
        // Page size is fixed at 10; `currentPage` and `status` are read when the request is built,
        // not when the reply arrives.
        OkHttpUtils.post().url(Constants.MAIN_URL+Constants.COUPONS)
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .addParams("status", String.valueOf(status))
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A stale failure changes nothing, not even the indicator, because the newer
                // request will close it.
                if(request!=requestCount) return;

                // Close only the indicator the current request started, on failure as well as
                // success. A failed load-more goes back a page, so the next one asks for it again.
                if(type==TYPE_REFRESH){
                    easylayout.refreshComplete();
                }else if(type==TYPE_LOADMORE){
                    easylayout.loadMoreComplete();
                    currentPage--;
                }

                Log.e("TAG","获取优惠券使用记录联网失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // A stale reply is dropped before parsing, so its coupons are never appended after
                // a refresh's rows.
                if(request!=requestCount) return;

                if(type==TYPE_REFRESH){
                    easylayout.refreshComplete();
                }else if(type==TYPE_LOADMORE){
                    easylayout.loadMoreComplete();
                }

                Log.e("TAG","优惠券数据==="+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // `getString` throws if "message" is absent, so such a reply lands in the
                    // catch and is not parsed, even when "success" is true.
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if(success){
                        // The whole response is parsed a second time here with Gson, into the
                        // typed entity.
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
        MeCouPonsEntity entity = new Gson().fromJson(response, MeCouPonsEntity.class);
        MeCouPonsEntity.EntityBean.PageBean page = entity.getEntity().getPage();//获取页码
        totalPager = page.getTotalPageSize();

        // On the last page the load-more footer is switched off, so no further `onLoadMore`
        // follows.
        if(page.isLast()){
            easylayout.setLoadMoreModel(LoadModel.NONE);
        }else{
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        }

        // An empty page on a later load-more also shows the empty view, whatever rows are already
        // listed.
        if(entity.getEntity().getCouponList().size()>0){
            llCourseNone.setVisibility(View.GONE);
            couponsAdapter.addData(entity.getEntity().getCouponList());
        }else{
            llCourseNone.setVisibility(View.VISIBLE);
            ttCourseNone.setText("暂时没有优惠券哦~~");
        }
    }
}
