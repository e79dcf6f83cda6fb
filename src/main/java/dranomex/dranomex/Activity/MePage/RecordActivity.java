/*
 * Shows the user's paged list of "开通记录" records. Each page of 10 is fetched by POST, and a
 * response with success true is parsed by Gson into MyRecordEntity and appended to the adapter.
 * Pull-to-refresh clears the list and goes back to page 1. Load-more moves to the next page while
 * pages remain. The state field records which gesture started the current request, so the callback
 * can stop the matching spinner. A button on the right of the title opens a popup menu whose three
 * items only show a toast and tint their background.
 */
package dranomex.dranomex.Activity.MePage;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.MyRecordEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the popup's menu items, which
 * popupWindowMenuViewId wires up, while the toolbar views go through onViewClicked.
 */
public class RecordActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_two)
    TextView tv_right_two;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    Unbinder unbinder;

    private PopupWindow popupWindow;
    /**
     * This list is handed to RecordAdapter as its data; onRefreshing clears it and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<MyRecordEntity.EntityBean.QueryTrxorderDetailListBean> memberRecordDTOs;
    private RecordAdapter recordAdapter;
    /**
     * Pages are 1-based. totalPager stays 0 until the first response arrives, so load-more does
     * nothing before then. A failed load-more takes currentPage back.
     */
    private int currentPage = 1;
    private int totalPager; //总页数（数据量）
    /**
     * state is set before each request and read in both callbacks. STATE_NORMAL only applies to
     * the first load from onCreate, whose callback stops neither spinner.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_MORE = 3;
    private int state = STATE_NORMAL;//记录当前状态
    private TextView shareMenu;
    private TextView deleteMenu;
    private TextView modifyMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        unbinder = ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tv_right_two.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");

        memberRecordDTOs = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recordAdapter = new RecordAdapter(R.layout.item_record_associator, memberRecordDTOs);
        rv_content.setAdapter(recordAdapter);
        // The first load runs with page 1 and STATE_NORMAL, before the refresh and load-more
        // events are attached.
        getNetRecord();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // For example, with totalPager 3 and currentPage 2, load-more asks for page 3.
                // Once currentPage is 3 the test fails and no request is sent.
                if (currentPage < totalPager) {
                    state = STATE_MORE;
                    currentPage++;
                    getNetRecord();
                }
            }

            @Override
            public void onRefreshing() {
                // Old rows are removed before the request goes out, so they are gone even if the
                // refresh fails.
                state = STATE_REFRESH;
                currentPage = 1;
                memberRecordDTOs.clear();
                recordAdapter.notifyDataSetChanged();
                getNetRecord();
            }
        });

    }

    private void getNetRecord() {
        String baseUrl = Constants.MAIN_URL;
        // Page size is fixed at 10, and token and tokenTime go as form parameters beside userId
        // and the page number.
        OkHttpUtils //
                .post()//
                .url(baseUrl + Constants.RECORDASSOCIATOR)
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (easylayout == null) return;
                        // Both callbacks stop the matching spinner before any parsing, so a bad
                        // body cannot leave it spinning; once the screen is gone they do nothing.
                        if (state == STATE_MORE) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again.
                            currentPage--;
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                        Log.e("TAG", "会员记录联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (easylayout == null) return;
                        Log.i("TAG", "开通会员记录==" + response);

                        if (state == STATE_MORE) {
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }

                        try {
                            // success and message are both required. If either is missing or the
                            // body is not JSON, the exception is only printed and the list stays
                            // as it was.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // parseData reads the whole body a second time, with Gson.
                                parseData(response);
                            } else {
                                Utils.setToast(RecordActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(String response) {
        MyRecordEntity memberRecordDTO = new Gson().fromJson(response, MyRecordEntity.class);
        MyRecordEntity.EntityBean.PageBean page = memberRecordDTO.getEntity().getPage();
        // Replaced on every successful response; onLoadMore compares currentPage against it.
        totalPager = page.getTotalPageSize();
        // On the last page load-more is switched to LoadModel.NONE. Otherwise it is set back to
        // COMMON_MODEL, which turns it on again after a refresh returns to page 1.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        // The placeholder image ivCourseMe shows only when the server reports zero results in
        // total, not when a single page is empty.
        if (page.getTotalResultSize() > 0) {
            //数量图解布局不见
            ivCourseMe.setVisibility(View.GONE);
        } else {
            //数量图解布局显示
            ivCourseMe.setVisibility(View.VISIBLE);
        }

        // A null list appends nothing, but the page count and load-more mode above are still
        // applied.
        if (memberRecordDTO.getEntity().getQueryTrxorderDetailList() != null) {
            recordAdapter.addData(memberRecordDTO.getEntity().getQueryTrxorderDetailList());
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_right_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_two:
                popupWindowMenu(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the bound fields to null, and the pending network callbacks check for this
        // through easylayout == null.
        unbinder.unbind();
    }

    private void popupWindowMenu(View anchorView) {
        //创建PopupWindow
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // yOffset puts the popup below the top of the visible frame by the height of the
        // right-hand button. For example, with frame.top 72 and a height of 48, the popup sits 120
        // px down. With Gravity.RIGHT, xOffset (Dp2Dx's result for 3f) is measured in from the
        // right edge.
        int yOffset = frame.top + tv_right_two.getHeight();
        int xOffset = popupWindowUtils.Dp2Dx(this, 3f);
        View popupWindowView = View.inflate(RecordActivity.this, R.layout.my_collection_menu, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowUtils.menuPopupWindow(popupWindow, true);
        popupWindowMenuViewId(popupWindowView);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
        // The arrow points up while the popup is open, and the dismiss listener below turns it
        // back down.
        tv_right_two.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_24dp, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_right_two.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_24dp, 0);
            }
        });
    }

    /**
     * A new view is inflated for each popup, so the three menu fields are rebound each time and
     * onClick tints the items of the popup currently shown.
     */
    private void popupWindowMenuViewId(View popupWindowView) {
        shareMenu = popupWindowView.findViewById(R.id.Post_Share);
        deleteMenu = popupWindowView.findViewById(R.id.Post_Delete);
        modifyMenu = popupWindowView.findViewById(R.id.Post_Modify);

        shareMenu.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        modifyMenu.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each item only shows a toast and tints its own background; nothing here dismisses the
        // popup.
        switch (view.getId()) {
            case R.id.Post_Share:
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                shareMenu.setBackgroundResource(R.color.post);
                break;
            case R.id.Post_Delete:
                Toast.makeText(this, "删除", Toast.LENGTH_SHORT).show();
                deleteMenu.setBackgroundResource(R.color.post);
                break;
            case R.id.Post_Modify:
                Toast.makeText(this, "修改", Toast.LENGTH_SHORT).show();
                modifyMenu.setBackgroundResource(R.color.post);
                break;
            default:
                break;
        }
    }

    /**
     * Fills one row per record: text fields from the item, and a cover image loaded with Glide.
     */
    public static class RecordAdapter extends BaseQuickAdapter<MyRecordEntity.EntityBean.QueryTrxorderDetailListBean, BaseViewHolder> {

        public RecordAdapter(int layoutResId, @Nullable List<MyRecordEntity.EntityBean.QueryTrxorderDetailListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyRecordEntity.EntityBean.QueryTrxorderDetailListBean item) {
            // Appending "" turns the price into text, so the CharSequence form of setText is used.
            // The date range is shown as "begin - auth".
            helper.setText(R.id.tv_gold, item.getSellType())
                    .setText(R.id.tv_order_ass, item.getOrderNo())
                    .setText(R.id.tv_time_ass, item.getCreateTime())
                    .setText(R.id.tv_money_ass, item.getSourcePrice() + "")
                    .setText(R.id.tv_data_ass, item.getBeginTime() + " - " + item.getAuthTime());
            //设置封面图片
            ImageView image_pmg = helper.getView(R.id.image_pmg);
            // getCourseImg is joined to MAIN_URL to form the full image address, and mContext is
            // the adapter's own context.
            String headimg = Constants.MAIN_URL + item.getCourseImg();
            Glide.with(mContext).load(headimg).into(image_pmg);

        }
    }
}
