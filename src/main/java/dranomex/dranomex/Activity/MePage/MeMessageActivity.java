/*
 * Lists the user's system messages in pages of 10, with pull-to-refresh and load-more, and lets a
 * long press delete a message after the user confirms. onCreate builds the list around
 * queryLetterList and requests the first page; getNetData posts the request, and parseData appends
 * rows and decides whether more pages may load. A long press opens a popup whose confirm button
 * calls getNetRemove, and on success that drops the row at the pressed position from the same
 * list. Closing the screen unbinds the views and posts a LOGIN MessageEvent on the default
 * EventBus.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.MeMessageEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ---- 个人中心 系统消息 ----
 */
public class MeMessageActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_message_none)
    LinearLayout llMessageNone;
    Unbinder unbinder;
    public MeMessageAdapter meMessageAdapter;
    /**
     * Given to the adapter when it is created; the long-press handler and getNetRemove both index
     * it by the adapter position.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList;
    private ProgressDialog progressDialog;
    /**
     * Page count from the latest successful reply; at 0 before the first reply, load-more is
     * refused because currentPage 1 is not below it.
     */
    private int totalPager;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_MORE = 3;
    /**
     * Tells the reply which spinner to close. Only the first request runs as STATE_NORMAL; after
     * that it keeps whatever the last pull set.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based. Refresh resets it to 1, load-more raises it only while it is below totalPager, and
     * a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * The confirmation popup opened most recently; the button handlers and the delete callbacks
     * dismiss it through this field.
     */
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        unbinder = ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");
        progressDialog = new ProgressDialog(this);
        queryLetterList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        meMessageAdapter = new MeMessageAdapter(R.layout.item_me_message, queryLetterList);
        rv_content.setAdapter(meMessageAdapter);

        //联网
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPager 2 and currentPage 1, page 2 is requested; at 2 the
                // check fails and further pulls do nothing.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_MORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;//刷新置1
                // parseData only appends, so the old rows are cleared here before page 1 is
                // fetched again.
                queryLetterList.clear();
                meMessageAdapter.notifyDataSetChanged();

                state = STATE_REFRESH;//刷新数据
                getNetData();
            }
        });
        //长按删除
        meMessageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The message id is sent to the server and the position is used for the local
                // removal once the delete succeeds.
                popupWindow(queryLetterList.get(position).getId(),position);
                return false;
            }
        });
    }


    /**
     * Posts page currentPage of 10 messages. Both callbacks close the dialog and end the spinner
     * that state names; a failed load-more takes currentPage back. Once the screen is gone they do
     * nothing.
     */
    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        //我的消息
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MEMESSAGE).addParams("userId",
                String.valueOf(Constants.ID)).addParams("currentPage", String.valueOf(currentPage)).addParams(
                "pageSize", String.valueOf(10)).addParams("token", Constants.getToken()).addParams("tokenTime",
                Constants.getTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // unbind nulls easylayout in onDestroy, so a late reply returns here before it
                // touches any view.
                if (easylayout == null) return;
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "我的课程联网失败==" + e);
                if (state == STATE_MORE) {
                    currentPage--;
                    easylayout.loadMoreComplete();
                } else if (state == STATE_REFRESH) {
                    easylayout.refreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (easylayout == null) return;
                //关闭正在加载
                Utils.exitProgressDialog(progressDialog);
                //恢复状态
                if (state == STATE_MORE) {
                    easylayout.loadMoreComplete();
                } else if (state == STATE_REFRESH) {
                    easylayout.refreshComplete();
                }

                // Replies that are not JSON, or that lack message or success, end in the catch
                // without any message to the user.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        parseData(response);
                    } else {
                        // When success is false the server's message is shown and the list stays
                        // as it is.
                        Toast.makeText(MeMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each reply decides again from isLast whether load-more is offered. Rows are appended only
     * when the reply has some; an empty or missing list shows the empty view and leaves the rows
     * already shown.
     */
    private void parseData(String response) {
        MeMessageEntity meMesEntity = new Gson().fromJson(response, MeMessageEntity.class);

        MeMessageEntity.EntityBean.PageBean page = meMesEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE); //加载默认
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL); //加载默认
        }

        List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterListBean = meMesEntity.getEntity().getQueryLetterList();
        if (queryLetterListBean != null && queryLetterListBean.size() > 0) {
            llMessageNone.setVisibility(View.GONE);
            meMessageAdapter.addData(meMesEntity.getEntity().getQueryLetterList());
        } else {
            llMessageNone.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first nulls easylayout, so a page request still in flight returns without
        // touching views. The event is then posted on every close of this screen, with
        // Constants.LOGIN and "Login" as its contents.
        unbinder.unbind();
        //发送消息
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(Constants.LOGIN,"Login"));
    }

    //删除确认弹窗
    private void popupWindow(int id,int position) {
        //导入布局
        View promptView = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        //参数 1：pop的View 参数 2：内容的宽度 参数 3：内容的高度 参数4：使其聚集
        popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The constructor has already set promptView, and true makes the popup focusable.
        popupWindow.setContentView(promptView);
        //实例化自定义工具类   背景变暗
        PopupWindowUtils popup = new PopupWindowUtils();
        // PopupWindowUtils receives the popup together with true; its comment says it darkens the
        // background.
        popup.popupWindow(this, popupWindow, true);
        //控件初始化绑定
        popupInItView(promptView,id,position);
        //头布局
        View popView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        // 居中显示
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    //控件初始化绑定
    private void popupInItView(View promptView,int id,int position) {
        // Fills the shared confirm layout with delete wording and wires its two buttons. The
        // confirm handler captures id and position for the request.
        TextView ttTitle = promptView.findViewById(R.id.tv_tilte_papa);
        TextView ttNeirong = promptView.findViewById(R.id.tv_prompt);
        ttTitle.setText("删除消息");
        ttNeirong.setText("确定删除");

        Button btCancel = promptView.findViewById(R.id.bt_login_cancel);
        Button btDetermine = promptView.findViewById(R.id.bt_login_determine);
        //取消
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确定
        btDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the delete reply arrives; both callbacks dismiss it.
                getNetRemove(id,position);
            }
        });
    }

    /**
     * 删除消息
     */
    private void getNetRemove(int id,int position) {
        //删除消息
        String url = Constants.MAIN_URL;
        // Logs the target with the user id and message id; the request itself sends these as form
        // parameters along with the token fields.
        Log.i("TAG","MeMessageActivity=删除个人信息=getNetRemove: "+url + Constants.REMOVEMESSAGE+"&userId="+Constants.ID+"&id="+id+"");
        OkHttpUtils.post().url(url + Constants.REMOVEMESSAGE).addParams("token", Constants.getToken()).addParams(
                "tokenTime", Constants.getTime()).addParams("userId", String.valueOf(Constants.ID)).addParams("id",
                String.valueOf(id)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the popup closes and a toast is shown, and the row stays in the list.
                popupWindow.dismiss();
                //删除失败
                Toast.makeText(MeMessageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: 666="+response );
                popupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // position is the one pressed when the popup opened. The row is removed
                        // from the shared list and the whole adapter is redrawn.
                        queryLetterList.remove(position);
                        meMessageAdapter.notifyDataSetChanged();
                    }
                    // The server's message is shown whether or not the delete succeeded.
                    Toast.makeText(MeMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //适配器
    public static class MeMessageAdapter extends BaseQuickAdapter<MeMessageEntity.EntityBean.QueryLetterListBean,
            BaseViewHolder> {

        public MeMessageAdapter(int layoutResId, @Nullable List<MeMessageEntity.EntityBean.QueryLetterListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Content is HTML and is rendered with Html.fromHtml. On API 24 and above the overload
         * that takes a flag is used with FROM_HTML_MODE_LEGACY, because the one-argument form is
         * deprecated there.
         */
        @Override
        protected void convert(BaseViewHolder helper, MeMessageEntity.EntityBean.QueryLetterListBean item) {
            //banben
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                helper.setText(R.id.tv_message_content,Html.fromHtml(item.getContent(),Html.FROM_HTML_MODE_LEGACY));
            }else {
                helper.setText(R.id.tv_message_content,Html.fromHtml(item.getContent()));
            }
            // addTime is shown exactly as the server sent it, with no formatting.
            helper.setText(R.id.tv_me_time, item.getAddTime());

        }
    }
}
