/*
 * Shows the signed-in user's favorites of one type as a paged list, with pull-to-refresh and
 * load-more both feeding getNetData, which hands successful responses to parseData. currentPage,
 * totalPager and state are shared between these paths: each trigger sets them first, then the
 * request callbacks read state to end the matching refresh or load-more animation before parseData
 * appends the page. A long press opens a confirm popup whose confirm button calls
 * cancelCollection. On success that posts a refresh_collection event, which onEvent answers with a
 * full reload from page 1. Tapping a row opens a detail screen chosen by the row's sell type.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Adapter.CollectionAdapter;
import dranomex.dranomex.Entity.MeCollectionEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.LogUtil;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the click listener for the type menu entries and the
 * adapter's child-click listener.
 */
public class MyCollectionActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Set by ButterKnife in onCreate and nulled by unbind in onDestroy, so the network callbacks
     * test it to tell whether the screen is still alive.
     */
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvTitleRight;

    /**
     * Empty-state panel, shown by parseData when the server reports zero results in total.
     */
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    /**
     * parseData only sets this text for the course and live types; for any other type it keeps
     * whatever text it had before.
     */
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private PopupWindow popupWindow;
    /**
     * Rows handed to the adapter; onItemChildClick and cancelCollection read it by adapter
     * position, so it must stay in step with what the list shows.
     */
    private List<MeCollectionEntity.EntityBean.FavoriteListBean> favoriteList;
    private CollectionAdapter collectionAdapter;

    // 总页数
    private int totalPager;
    //标记刷新与加载状态
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    /**
     * Records which trigger started the pending request: the callbacks end the refresh animation
     * only for STATE_REFRESH and the load-more animation only for STATE_LOADMORE. STATE_NORMAL is
     * used for the first load, menu switches and event reloads, where no animation is running.
     */
    private int state = STATE_NORMAL;

    // 请求数据参数
    private String type = "course";
    /**
     * Pages are 1-based. It is reset to 1 before every full reload, and a failed load-more takes it
     * back.
     */
    private int currentPage = 1;
    /**
     * Content view of the most recent confirm popup; popupInItView looks up its buttons and texts
     * through it, so it must be assigned first.
     */
    private View view;
    /**
     * Row index saved at long-press time and read later, when the popup's confirm button is
     * tapped.
     */
    int longPressPosition;
    // 取消收藏
    private Button btLoginCancel;
    private Button btLoginDetermine;
    private TextView tvTiltePapa;
    private TextView tvPrompt;

    // 下拉菜单ID
    private TextView idCourseMenu;
    private TextView idLiveMenu;
    private TextView idLineExamPackageMenu;
    private TextView idLinePackageMenu;
    private TextView idExaminationMenu;
    private TextView idPracticeMenu;
    private TextView idToConfirmMenu;
    private TextView idQuestionsMenu;

    /**
     * ButterKnife must bind before any bound view is touched, and progressDialog must exist before
     * initData, because the first getNetData shows it right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        unbinder = ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.GONE);
        tvTitle.setText("我的收藏");
        tvTitleRight.setText("录播");

        progressDialog = new ProgressDialog(this);
        // Paired with unregister in onDestroy; without registration onEvent never fires and a
        // removal would not reload the list.
        EventBus.getDefault().register(this);

        initData();

    }

    /**
     * Builds the list on an empty backing list, starts the first page load, then hooks up the
     * refresh, load-more, tap and long-press handlers.
     */
    private void initData() {
        favoriteList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        collectionAdapter = new CollectionAdapter(favoriteList);
        rv_content.setAdapter(collectionAdapter);
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPager stays 0 until a response is parsed, so a load-more before then does
                // nothing. With 3 pages, pulls load page 2 and then page 3, after which 3 < 3
                // fails. The page is advanced before the request, and onError takes it back if the
                // request fails.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_LOADMORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                state = STATE_REFRESH;
                // Clearing before the request matters because parseData only appends; without it
                // page 1 would be added again below the old rows.
                favoriteList.clear();
                collectionAdapter.notifyDataSetChanged();
                getNetData();
            }
        });

        // Taps are routed to onItemChildClick, which only acts on the ll_course child of a row.
        collectionAdapter.setOnItemChildClickListener(this);

        /**
         * 长按事件,取消收藏
         */
        collectionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // popupWindow
                longPressPosition = position;
                Toast.makeText(MyCollectionActivity.this, "", Toast.LENGTH_SHORT).show();
                // A new popup is built on every long press rather than reusing an earlier one.
                popupWindow();

                // Returns false, so the long press is reported to the adapter as not consumed.
                return false;
            }
        });
    }


    /**
     * popupWindow  取消收藏弹窗
     */
    private void popupWindow() {
        // Each call inflates a fresh content view and replaces both the popupWindow and view
        // fields, so the button handlers always refer to the newest popup.
        Context context = MyCollectionActivity.this;
        // 1. 创建一个popupWindow 对象
        view = LayoutInflater.from(context).inflate(R.layout.exit_login_papawin, null);
        // The final true makes the popup focusable, so it receives touches and key presses while
        // shown.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置popupwindow显示的视图View
        popupWindow.setContentView(view);
        // 设置popup调用封装方法，
        new PopupWindowUtils().popupWindow(context, popupWindow, true);
        // popup里面的视图View
        popupInItView();
        // 2. 找到 activity 最外层的View
        View activity_my = LayoutInflater.from(context).inflate(R.layout.activity_my_collection, null);
        // 3. 设置popupwindow在 activity 中的位置
        popupWindow.showAtLocation(activity_my, Gravity.CENTER, 0, 0);
    }

    /**
     * Must run after popupWindow() has assigned view, since every lookup goes through it.
     */
    private void popupInItView() {
        tvTiltePapa = view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("取消收藏提示");
        tvPrompt.setText("是否确认取消收藏该课程");

        // 找到弹窗按钮视图View
        btLoginCancel = view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = view.findViewById(R.id.bt_login_determine);

        // 取消按钮
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; no request is sent and the list is left as it is.
                popupWindow.dismiss();
            }
        });
        // 确定按钮
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            // Confirm passes the row index saved at long-press, not the position at the time of
            // the tap.
            @Override
            public void onClick(View v) {
                // 取消收藏
                cancelCollection(longPressPosition);

            }
        });

    }

    /**
     * Requests page currentPage, 10 items, of the current type. Results are appended by parseData,
     * so callers wanting a fresh list must clear favoriteList first. Both callbacks close the
     * progress dialog; once the screen is gone they do nothing.
     */
    private void getNetData() {

        Utils.showProgressDialog(progressDialog);
        // 数据请求的URL
        String url = Constants.MAIN_URL + Constants.COLLECTION;
        // The page size is fixed at 10. With 1-based pages, currentPage 3 therefore asks for the
        // third block of ten favorites of the current type.
        OkHttpUtils.get()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", type)
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The check uses easylayout because unbind in onDestroy nulls it, and
                        // every step below touches views or the layout.
                        if (easylayout == null) return;
                        Utils.exitProgressDialog(progressDialog);
                        // 退出EasyLayout 加载状态
                        if (state == STATE_LOADMORE) {
                            // Undoes the increment made in onLoadMore, so the next pull retries
                            // the same page instead of skipping it.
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
                        // 退出EasyLayout 加载状态
                        if (state == STATE_LOADMORE) {
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }

                        // When success is false, the server message is shown and the list is left
                        // unchanged. A body that is not JSON, or that lacks message or success,
                        // throws JSONException and is only logged.
                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("message");
                            Boolean success = object.getBoolean("success");
                            if (success) {
                                parseData(response);
                            } else {
                                Toast.makeText(MyCollectionActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void parseData(String response) {
        // Pagination comes from the page block. isLast switches load-more off, so the layout stops
        // offering more. Otherwise the common load-more mode is turned back on, for example after
        // a type switch to a longer list.
        Gson gson = new Gson();
        MeCollectionEntity meCollectionEntity = gson.fromJson(response, MeCollectionEntity.class);

        // 获取数据分页信息
        MeCollectionEntity.EntityBean.PageBean pageBean = meCollectionEntity.getEntity().getPage();
        totalPager = pageBean.getTotalPageSize();
        if (pageBean.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // The empty state follows the server's total count rather than this page's size, so a
        // later empty page does not show it while earlier rows are on screen.
        if (pageBean.getTotalResultSize() > 0) {
            llCourseNone.setVisibility(View.GONE);
        } else {
            llCourseNone.setVisibility(View.VISIBLE);
            switch (type) {
                case "course":
                    ttCourseNone.setText("暂时没有课程哦~~");
                    break;
                case "live":
                    ttCourseNone.setText("暂时没有直播哦~~");
                    break;
            }
        }

        // 获取列表数据
        List<MeCollectionEntity.EntityBean.FavoriteListBean> favoriteList = meCollectionEntity.getEntity().getFavoriteList();
        collectionAdapter.addData(favoriteList);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Lower-casing both the sell type and the constants makes the match ignore case; for
        // example Course, COURSE and course all open course details.
        String sellType = favoriteList.get(position).getSellType().toLowerCase();
        Intent intent = new Intent();
        switch (view.getId()) {
            // Course and live rows both open CourseDetailsActivity, told apart by key_zhibo 0 or
            // 1, while package rows open KpointDetailsActivity with key_zhibo 0. Every case passes
            // courseId as a string under key_free. Any other sell type starts nothing.
            case R.id.ll_course:
                if (TextUtils.equals(sellType, "COURSE".toLowerCase())) {
                    // 跳转课程详情
                    intent.setClass(this, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(favoriteList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.equals(sellType, "PACKAGE".toLowerCase())) {
                    // 跳转题包
                    intent.setClass(this, KpointDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(favoriteList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.equals(sellType, "LIVE".toLowerCase())) {
                    // 跳转直播详情
                    intent.setClass(this, CourseDetailsActivity.class);
                    Bundle bundleLive = new Bundle();
                    bundleLive.putString("key_free", String.valueOf(favoriteList.get(position).getCourseId()));
                    bundleLive.putInt("key_zhibo", 1);
                    intent.putExtras(bundleLive);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection(final int position) {
        String url = Constants.QUESTION_NOT_FAVORITE;
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(favoriteList.get(position).getId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: no message reaches the user and the
                        // list stays as it is.
                        LogUtil.e("onError  取消收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                // The row is not removed locally; instead this event makes onEvent
                                // reload from page 1, which drops the removed entry.
                                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                            }
                            // The server message is shown whether or not the removal succeeded.
                            Utils.setToast(MyCollectionActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 订阅刷新操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEvent(MessageEvent event) {
        if (TextUtils.equals(event.message, "refresh_collection")) {
            // Guards against an event arriving before initData has created the adapter. state is
            // set to STATE_NORMAL, because no pull animation is running that the callbacks would
            // need to end.
            if (collectionAdapter != null) {
                currentPage = 1;
                state = STATE_NORMAL;
                favoriteList.clear();
                collectionAdapter.notifyDataSetChanged();
                getNetData();
            }
        }
    }

    /**
     * Each menu entry sets the right-hand label and the request type, then the list reloads from
     * page 1 with that type. An unknown id keeps the current type and still reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_course_menu:
                tvTitleRight.setText("录播");
                type = "course";
                break;
            case R.id.id_live_menu:
                tvTitleRight.setText("直播");
                type = "live";
                break;
            case R.id.id_line_exam_package_menu:
                tvTitleRight.setText("考试套餐");
                type = "examPackage";
                break;
            case R.id.id_line_package_menu:
                tvTitleRight.setText("套餐");
                type = "package";
                break;
            case R.id.id_examination_menu:
                tvTitleRight.setText("试卷");
                type = "examPaper";
                break;
            case R.id.id_practice_menu:
                tvTitleRight.setText("练习题库");
                type = "practiceQuestion";
                break;
            case R.id.id_to_confirm_menu:
                tvTitleRight.setText("闯关");
                type = "passThrough";
                break;
            case R.id.id_questions_menu:
                tvTitleRight.setText("试题");
                type = "question";
                break;
            default:
                break;
        }

        // 更新数据
        state = STATE_NORMAL;
        currentPage = 1;
        favoriteList.clear();
        collectionAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
        getNetData();
    }

    /**
     * 下拉菜单视图对应ID
     *
     * @param view
     */
    private void popupWindowMenuViewId(View view) {
        // Wires every entry of the given menu view to onClick; the view must contain all eight
        // ids, because findViewById returns null for a missing one.
        idCourseMenu = view.findViewById(R.id.id_course_menu);//录播
        idLiveMenu = view.findViewById(R.id.id_live_menu);//直播
        idLinePackageMenu = view.findViewById(R.id.id_line_package_menu);//套餐
        idLineExamPackageMenu = view.findViewById(R.id.id_line_exam_package_menu);//考试包
        idExaminationMenu = view.findViewById(R.id.id_examination_menu);//试卷
        idPracticeMenu = view.findViewById(R.id.id_practice_menu);//练习题库
        idToConfirmMenu = view.findViewById(R.id.id_to_confirm_menu);//闯关
        idQuestionsMenu = view.findViewById(R.id.id_questions_menu);//试题

        idCourseMenu.setOnClickListener(this);
        idLiveMenu.setOnClickListener(this);
        idLineExamPackageMenu.setOnClickListener(this);
        idLinePackageMenu.setOnClickListener(this);
        idExaminationMenu.setOnClickListener(this);
        idPracticeMenu.setOnClickListener(this);
        idToConfirmMenu.setOnClickListener(this);
        idQuestionsMenu.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind stops refresh events from reaching onEvent once the bound
        // fields are cleared. Pending request callbacks see easylayout as null after unbind and
        // return early.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
