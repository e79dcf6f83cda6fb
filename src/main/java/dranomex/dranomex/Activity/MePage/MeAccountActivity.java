/*
 * Shows the user's account balance and a paged list of account transactions, loaded from the
 * server ten at a time. onCreate binds the views, registers with EventBus and calls initData,
 * which sets up the list and the refresh and load-more handlers. Every load goes through
 * getNetData, whose callback stops the matching spinner and hands a successful response to
 * parseData. parseData sets the balance, records the page count, switches load-more on or off and
 * appends the rows. The fields state and currentPage are shared between the gesture handlers and
 * the network callback, and a payment event triggers a refresh.
 */
package dranomex.dranomex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.BuyNowTwo.AccountRechargeActivity;
import dranomex.dranomex.Entity.MeAccountEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：个人账户
 */
public class MeAccountActivity extends AppCompatActivity {

    /**
     * state records which gesture started the current request, so the callback knows which spinner
     * to stop; STATE_NORMAL, used for the first load, stops none.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_MORE = 3;
    private int state = STATE_NORMAL;

    @BindView(R.id.tv_backs)
    ImageView ivBack;
    @BindView(R.id.tv_moneys)
    TextView tvTitle;
    @BindView(R.id.poper_money)
    TextView tvMoney;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.recharge)
    TextView recharge;//充值
    @BindView(R.id.recharge_card)
    TextView rechargeCard;//充课程卡

    private MeAccountAdapter meAccountAdapter;
    private List<MeAccountEntity.EntityBean.AccListBean> accList;
    /**
     * One Intent is reused for every launch, so an extra put for one screen, such as type_pay, is
     * still on it when a later screen is started.
     */
    private Intent intent=new Intent();


    /**
     * Total page count from the last successful response; it stays 0 until then, so load-more does
     * nothing before the first page arrives.
     */
    private int totalPager;
    /**
     * One-based page index sent to the server; a failed load-more takes it back.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account);
        // Binding must come before initData, which uses the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {

        accList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(MeAccountActivity.this));
        rv_content.addItemDecoration(new DividerItemDecoration(MeAccountActivity.this,DividerItemDecoration.VERTICAL));
        meAccountAdapter = new MeAccountAdapter(R.layout.item_account,accList);
        rv_content.setAdapter(meAccountAdapter);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPager 3, pages 2 and 3 are fetched in turn; at currentPage 3
                // no request is made.
                if (currentPage < totalPager){
                    currentPage++;
                    state = STATE_MORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                // Refresh restarts at page 1 and empties the list first, because parseData appends
                // rather than replaces.
                currentPage = 1;
                state = STATE_REFRESH;
                accList.clear();
                meAccountAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        // Initial load of page 1, with state still STATE_NORMAL.
        getNetData();
    }

    private void getNetData() {
            // Requests page currentPage with a fixed size of 10; the token, token time and user id
            // come from Constants.
            OkHttpUtils
                .get()
                .url(Constants.MAIN_URL + Constants.MYACCOUNT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view fields are null once the binding is cleared in onDestroy, so a
                        // reply that arrives after that is ignored.
                        if (easylayout == null) return;
                        if (state == STATE_MORE) {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; for example, a failed page 3 leaves currentPage
                            // at 2.
                            currentPage--;
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (easylayout == null) return;
                        // The spinner is stopped before parsing, so it also stops when the body
                        // reports failure or is not valid JSON.
                        if (state == STATE_MORE) {
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // message is read before success is checked; if either key is absent,
                            // a JSONException is thrown, caught below and only logged.
                            String msg = jsonObject.getString("message");
                            if (jsonObject.getBoolean("success")){
                                parseData(response);
                            }else {
                                Toast.makeText(MeAccountActivity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void parseData(String response) {
        Gson gson = new Gson();
        MeAccountEntity meAccountEntity = gson.fromJson(response, MeAccountEntity.class);
        // The balance is replaced on every page, so it shows the value from the newest response.
        tvMoney.setText(String.valueOf(meAccountEntity.getEntity().getUserAccount().getBalance()));
        MeAccountEntity.EntityBean.PageBean page = meAccountEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();
        boolean last = page.isLast();
        // isLast turns load-more off on the final page and back on otherwise, as after a refresh.
        if (last) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // Rows are appended through the adapter, which also updates the RecyclerView; a page
        // without accList adds nothing.
        if (meAccountEntity.getEntity().getAccList() != null){
            meAccountAdapter.addData(meAccountEntity.getEntity().getAccList());
        }
    }

    /**
     * Delivered on the main thread, where autoRefresh and the views must be used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 99)
    public void onEventMainThread(MessageEvent event) {
        // A "payzf" event reloads from page 1 like a pull-to-refresh, so the shown balance and
        // transactions follow a payment.
        if (event.type.equals("payzf")) {
            easylayout.autoRefresh();
        }
    }


    @OnClick({R.id.back_btn, R.id.tv_backs, R.id.tv_moneys, R.id.recharge, R.id.recharge_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two back views share one case and close the screen.
            case R.id.tv_backs://返回
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_moneys://明细
                intent.setClass(MeAccountActivity.this,OrderActivity.class);
                startActivity(intent);
            break;
            case R.id.recharge://充值
                intent.setClass(MeAccountActivity.this, AccountRechargeActivity.class);
                intent.putExtra("type_pay", "ACCOUNT");
                startActivity(intent);
                break;
            case R.id.recharge_card://充课程卡
                intent.setClass(MeAccountActivity.this, MyCourseCardActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        // Unregistering stops EventBus from delivering payzf events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 账号钱包列表适配器
     */
    public static class MeAccountAdapter extends BaseQuickAdapter<MeAccountEntity.EntityBean.AccListBean, BaseViewHolder> {


        public MeAccountAdapter(int layoutResId, @Nullable List<MeAccountEntity.EntityBean.AccListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeAccountEntity.EntityBean.AccListBean item) {
            int textColor;
            String accMony;
            // A positive amount gets a plus sign and color_05; zero or a negative amount keeps its
            // own text and gets color_0a. For example, 50 shows as +50, -20 as -20 and 0 as 0.
            if (item.getTrxAmount() > 0) {
                textColor = ContextCompat.getColor(mContext, R.color.color_05);
                accMony = "+" + item.getTrxAmount();
            } else {
                textColor = ContextCompat.getColor(mContext, R.color.color_0a);
                accMony = "" + item.getTrxAmount();
            }

            helper.setText(R.id.tv_account_title,item.getDescription())
                    .setText(R.id.tv_account_time,item.getFormateCreateTime())
                    .setText(R.id.tv_account_money,accMony)
                    .setTextColor(R.id.tv_account_money,textColor);


        }
    }

}
