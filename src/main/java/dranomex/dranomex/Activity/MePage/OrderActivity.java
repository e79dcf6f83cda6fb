/*
 * Lists the user's orders from the server in a RecyclerView and acts on child-view clicks in each
 * row. The cancel button posts the order's orderNo to Constants.CANCELORDER and then reloads the
 * list. Any other child click posts to Constants.ANEWORDER and opens CourseBuyActivity with the
 * returned order entity. orderList is the adapter's backing list, so each reload clears and
 * refills it in place before notifying the adapter. The list also reloads on a "payzf"
 * MessageEvent, which BuyPublicFragment posts after a payment completes.
 */
package dranomex.dranomex.Activity.MePage;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.BuyNowTwo.CourseBuyActivity;
import dranomex.dranomex.Adapter.OrderAdapter;
import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Entity.AnewPayEntity;
import dranomex.dranomex.Entity.MyOrderEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SuccessCallback;

/**
 * 我的订单：待支付的可取消或继续支付，课程行进入详情
 */
public class OrderActivity extends BackActivity {
    /**
     * Shared with orderAdapter: change its contents, never the list object, or the adapter would
     * keep showing the old list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList = new ArrayList<>();
    private OrderAdapter orderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的订单");
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(R.layout.item_order, orderList);
        rvContent.setAdapter(orderAdapter);
        // Any child view other than bt_order_cancel counts as continuing payment, so a new
        // clickable child added to item_order would also start a payment.
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String orderNo = orderList.get(position).getOrderNo();
            if (view.getId() == R.id.bt_order_cancel) {
                post(Constants.CANCELORDER, orderNo);
            } else {
                post(Constants.ANEWORDER, orderNo);
            }
        });
    }

    @Override
    public void initData() {
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.MYORDER)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) {
                orderList.clear();
                // The raw response is mapped onto MyOrderEntity with Gson, and only
                // entity.orderList is kept.
                orderList.addAll(new Gson().fromJson(response, MyOrderEntity.class).getEntity().getOrderList());
                orderAdapter.notifyDataSetChanged();
            }
        });
    }

    //取消订单后刷新；继续支付先取订单详情再进入支付界面
    private void post(String url, String orderNo) {
        OkHttpUtils.post().url(Constants.MAIN_URL + url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("orderNo", orderNo)
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) {
                // The url argument selects the branch. After a cancel, the whole list is fetched
                // again instead of the row being removed locally.
                if (url.equals(Constants.CANCELORDER)) {
                    initData();
                    return;
                }
                Intent intent = new Intent(OrderActivity.this, CourseBuyActivity.class);
                // CourseBuyActivity receives the marker string "anew" and the entity parsed from
                // this reply. putExtra accepts that entity only if it is Serializable or
                // Parcelable.
                intent.putExtra("anew", "anew");
                intent.putExtra("aneworder", new Gson().fromJson(response, AnewPayEntity.class).getEntity());
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if ("payzf".equals(event.type)) {
            initData();
        }
    }
}
