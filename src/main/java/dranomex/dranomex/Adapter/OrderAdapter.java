/*
 * Binds one order row: order number, a status label mapped from the state code, and the pay and
 * cancel controls. A nested list of the order's items is filled by OrderCourseAdapter. The button
 * taps reach the host through child-click listeners.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MyOrderEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;

public class OrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.OrderListBean, BaseViewHolder> {

    public OrderAdapter(int layoutResId, @Nullable List<MyOrderEntity.EntityBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.OrderListBean item) {

        String states = item.getStates();

        // TextUtils.equals treats null like any other unmatched state, so null or unknown codes
        // give an empty label.
        String textName;
        if (TextUtils.equals(states, "SUCCESS")) {
            textName = "支付完成";
        } else if (TextUtils.equals(states, "INIT")) {
            textName = "待支付";
        } else if (TextUtils.equals(states, "CANCEL")) {
            textName = "已取消";
        } else {
            textName = "";
        }


        // Cancel, pay and the amount line appear only for INIT. For example, a sum of 99 shows
        // "实际付款：99"; other states get an empty amount and color_00 text unless SUCCESS, which uses
        // color_2b.
        helper.setText(R.id.tv_order_number, item.getOrderNo()) //订单号
                .setVisible(R.id.bt_order_cancel, TextUtils.equals(states, "INIT")) //取消按钮
                .setVisible(R.id.bt_order_pay, TextUtils.equals(states, "INIT")) //立即支付按钮
                .setTextColor(R.id.tv_order_pay, Utils.getColor(TextUtils.equals(states, "SUCCESS") ? R.color.color_2b : R.color.color_00))
                .setText(R.id.tv_order_pay, textName) //订单状态
                .setText(R.id.tv_zhifu, TextUtils.equals(states, "INIT") ? "实际付款：" + item.getSumMoney() : "") //需付款
                .addOnClickListener(R.id.bt_order_cancel)
                .addOnClickListener(R.id.bt_order_pay);

        List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = item.getTrxorderDetailList();
        // The nested adapter is set only when there are detail lines; with none, the listView
        // keeps whatever adapter it already had.
        if (trxorderDetailList != null && trxorderDetailList.size() > 0) {

            String orderType = item.getOrderType();
            OrderCourseAdapter courseAdapter = new OrderCourseAdapter(mContext, trxorderDetailList, item.getCreateTime(), orderType);
            helper.setAdapter(R.id.listView, courseAdapter);
        }

    }
}
