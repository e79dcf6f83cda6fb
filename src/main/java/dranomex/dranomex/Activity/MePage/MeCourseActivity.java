/*
 * Shows the signed-in user's courses or live sessions as a paged list that can be pulled to
 * refresh or loaded further at the bottom. onCreate reads the "mecourse" extra to choose the title
 * and the sellType filter, then initData builds the list and asks for the first page. getNetData
 * fetches one page of 10 and parseData appends its rows to courseList, which the adapter was
 * given, so a refresh must clear that list before fetching again. state records which spinner a
 * reply has to close, and totalPager from the last reply limits load-more. Tapping a row opens
 * CourseDetailsActivity unless the row is a package.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Adapter.MyCourseAdapter;
import dranomex.dranomex.Entity.MeCourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：我的课程 / 我的直播
 */
public class MeCourseActivity extends AppCompatActivity
        implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    Unbinder unbinder;
    @BindView(R.id.shanchu)
    TextView shanchu;
    private MyCourseAdapter myCourseAdapter;
    /**
     * Given to MyCourseAdapter when it is created; onItemClick reads rows from here by adapter
     * position, and parseData adds to it through the adapter.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseList;
    private ProgressDialog progressDialog;
    private boolean isEdit;
    /**
     * Total page count from the latest successful reply. It stays 0 until one arrives, so a
     * load-more before the first page has loaded fails the currentPage < totalPager check and does
     * nothing.
     */
    private int totalPager;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    /**
     * Tells a reply which spinner to close: load-more or refresh. Only the first request runs
     * under STATE_NORMAL, whose reply closes neither; nothing sets it back afterwards, so the last
     * user action keeps deciding.
     */
    private int state = STATE_NORMAL;
    /**
     * Pages are 1-based. Refresh resets this to 1, and load-more raises it only while it is below
     * totalPager; a load-more that fails takes it back, so the next one asks for the same page.
     */
    private int currentPage = 1;
    /**
     * 区分 课程(1) 或 直播(2)
     */
    private int mecourse;

    /**
     * Sent as the sellType query parameter; it is set only when mecourse is 1 or 2.
     */
    private String sellType;//类型 COURSE_课程  LIVE_直播


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_course);
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        mecourse = getIntent().getIntExtra("mecourse", 0);

        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        //int千万不要忘了指定默认值，就是放在intent中的值不存在时，你getIntent.getIntExtra()返回的默认值
        if (mecourse == 1){
            tvTitle.setText("我的课程");
            sellType = "COURSE";//COURSE
        }else if (mecourse == 2){
            tvTitle.setText("我的直播");
            sellType = "LIVE";//LIVE
        }else if (mecourse == 0){
            // finish() only queues the close; onCreate carries on, so the toast and initData below
            // still run.
            finish();
             Utils.setToast(this,"请重新进入");//消息
        }
            //数据
        initData();
    }

    private void initData() {
        courseList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        myCourseAdapter = new MyCourseAdapter(courseList);
        rv_content.setAdapter(myCourseAdapter);

        // The first page is requested before the refresh listener is attached; its reply sees
        // STATE_NORMAL and ends no spinner.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                //加载更多
                if (currentPage < totalPager) {
                    // Example: with totalPager 3 and currentPage 2, page 3 is requested; once
                    // currentPage is 3 the check fails and further pulls do nothing.
                    currentPage++;
                    state = STATE_LOADMORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                //刷新
                currentPage = 1;
                state = STATE_REFRESH;
                // parseData only appends, so the old rows must be dropped here or page 1 would be
                // added after them.
                courseList.clear();
                myCourseAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        //单条点击事件  跳往 详情页面
        myCourseAdapter.setOnItemClickListener(this);
    }

    /**
     * Requests page currentPage with 10 rows, filtered by sellType. Both callbacks close the
     * dialog and end whichever spinner state names; once the screen is gone they do nothing.
     */
    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        // MAIN_URL + MECOURSE + ?userId+
        String url = Constants.MAIN_URL;
        // MECOURSE is appended to MAIN_URL. The token and tokenTime are read from Constants on
        // every call, so each page carries the current values.
        OkHttpUtils.get().url(url + Constants.MECOURSE).addParams("token", Constants.getToken()).addParams("tokenTime",
                Constants.getTime()).addParams("userId", String.valueOf(Constants.ID)).addParams("currentPage",
                String.valueOf(currentPage)).addParams("pageSize", String.valueOf(10)).addParams("sellType",
                sellType).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // unbind in onDestroy nulls easylayout, so a reply that arrives after the screen
                // has closed stops here before touching any view.
                if (easylayout == null) return;
                Utils.exitProgressDialog(progressDialog);
                //刷新加载框   正常状态
                if (state == STATE_LOADMORE) {
                    currentPage--;
                    easylayout.loadMoreComplete();
                } else if (state == STATE_REFRESH) {
                    easylayout.refreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (easylayout == null) return;
                Utils.exitProgressDialog(progressDialog);
                //刷新加载框   正常状态
                if (state == STATE_LOADMORE) {
                    easylayout.loadMoreComplete();
                } else if (state == STATE_REFRESH) {
                    easylayout.refreshComplete();
                }

                // A reply that is not JSON, or that lacks the message or success key, ends in the
                // catch, and nothing is shown to the user.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        parseData(response);
                    } else {
                        Toast.makeText(MeCourseActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes totalPageSize and isLast from the page block to decide whether more pages can load,
     * then appends the rows. The empty view follows only this reply's rows: a page that comes back
     * with no rows shows it, whatever is already listed.
     */
    private void parseData(String response) {
        MeCourseEntity meCourseEntity = new Gson().fromJson(response, MeCourseEntity.class);
        MeCourseEntity.EntityBean.PageBean page = meCourseEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();
        // NONE turns off the bottom load trigger on the last page; COMMON_MODEL turns it back on,
        // for example after a refresh.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE); //加载默认
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL); //加载默认
        }
        List<MeCourseEntity.EntityBean.CourseListBeanX> course = meCourseEntity.getEntity().getCourseList();
        if (course != null) {
            myCourseAdapter.addData(course);
        }
        if (course != null && course.size() > 0) {
            llCourseNone.setVisibility(View.GONE);
        } else {
            llCourseNone.setVisibility(View.VISIBLE);
            // Text is set only for the two known kinds; any other mecourse keeps the layout's own
            // text.
            if (mecourse == 1){
                ttCourseNone.setText("暂时没有课程哦~~");
            }else if (mecourse == 2){
                ttCourseNone.setText("暂时没有直播哦~~");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows sold as PACKAGE ignore taps. Other rows pass their course id as a string under
        // key_free, and LIVE rows also get key_zhibo = 1.
        if (TextUtils.equals(courseList.get(position).getSellType(), "PACKAGE")) {
            return;
        }
        Intent intent = new Intent(this, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        //课程
        bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
        if (TextUtils.equals(courseList.get(position).getSellType(), "LIVE")) {
            bundle.putInt("key_zhibo", 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @OnClick({R.id.iv_back, R.id.shanchu})
    public void onViewClicked(View view) {
        isEdit = false;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, which the network callbacks check before they use
        // any view.
        unbinder.unbind();
    }
}
