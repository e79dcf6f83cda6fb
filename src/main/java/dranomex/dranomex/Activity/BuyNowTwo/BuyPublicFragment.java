/*
 * Shows the pay-method choice, loads the user's balance when its data is initialised, and makes a
 * payment when the host calls buyButton. Hosts must call setCourseBuy and setFinish first, because
 * the balance reply is passed to courseBuy and a completed payment calls finish. The other values
 * are set with chained setters before buyButton. Each payment is posted to the pay endpoint. For
 * the "ACCOUNT" type the server's success reply alone counts as paid. For other types the returned
 * orderNo goes to PayChannel.pay, and only a PayChannel.PAID result counts.
 */
package dranomex.dranomex.Activity.BuyNowTwo;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dranomex.billing.PayChannel;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SuccessCallback;
import dranomex.dranomex.Utils.Utils;

/**
 * 支付方式：账户余额由服务器扣款；支付宝、微信先在服务器下单再交给支付渠道
 */
public class BuyPublicFragment extends BaseFragment {
    /**
     * Receives the balance text from getBalance's reply; it must be set before initData runs.
     */
    private BuyPublicInterfac.CourseBuy courseBuy;
    /**
     * Told to close the host once a payment counts as completed.
     */
    private BuyPublicInterfac finish;
    private RadioGroup rgPay;
    private RadioButton rbAccount;
    /**
     * Fallback amount, used only when payprice is empty.
     */
    private double currentPrice;
    private String payprice;
    private String anew;
    private String orderId;
    private String couponType;
    /**
     * Sent as the "type" parameter. When it equals "ACCOUNT", buyButton refuses the
     * account-balance option.
     */
    private String type_pay;
    private int testCourseType;
    private int bargainPublishId;
    /**
     * Sent to the server under the name courseId.
     */
    private String typeIDAndaccount;

    public void setCourseBuy(BuyPublicInterfac.CourseBuy courseBuy) {
        this.courseBuy = courseBuy;
    }

    public void setFinish(BuyPublicInterfac finish) {
        this.finish = finish;
    }

    /**
     * Each of these setters returns this, so a host can chain them and end with buyButton, as the
     * recharge screen does.
     */
    public BuyPublicFragment setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
        return this;
    }

    public BuyPublicFragment setPayprice(String payprice) {
        this.payprice = payprice;
        return this;
    }

    public BuyPublicFragment setAnew(String anew) {
        this.anew = anew;
        return this;
    }

    public BuyPublicFragment setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public BuyPublicFragment setCouponType(String couponType) {
        this.couponType = couponType;
        return this;
    }

    public BuyPublicFragment setType_pay(String type_pay) {
        this.type_pay = type_pay;
        return this;
    }

    public BuyPublicFragment setTestCourseType(int testCourseType) {
        this.testCourseType = testCourseType;
        return this;
    }

    public BuyPublicFragment setBargainPublishId(int bargainPublishId) {
        this.bargainPublishId = bargainPublishId;
        return this;
    }

    public BuyPublicFragment setTypeIDAndaccount(String typeIDAndaccount) {
        this.typeIDAndaccount = typeIDAndaccount;
        return this;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_buy_public, null);
        rgPay = view.findViewById(R.id.rg_pay);
        rbAccount = view.findViewById(R.id.rb_account);
        return view;
    }

    @Override
    public void initData() {
        getBalance();
    }

    @Override
    public void addOnClick() {

    }

    //查询账户余额
    private void getBalance() {
        // Requests the first page of the user's account record and reads only
        // entity.userAccount.balance. The value is put into the account radio button's label and
        // passed on to courseBuy.
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.MYACCOUNT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", "1")
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) throws JSONException {
                String balance = jsonObject.getJSONObject("entity").getJSONObject("userAccount").getString("balance");
                rbAccount.setText("账户余额（¥" + balance + "）");
                courseBuy.Balance(balance);
            }
        });
    }

    /**
     * 按所选方式支付
     */
    public BuyPublicFragment buyButton() {
        // Maps the checked radio button to the payType code the server expects; no selection, or
        // any other button, gives an empty string.
        int checkedId = rgPay.getCheckedRadioButtonId();
        final String payType = checkedId == R.id.rb_account ? "ACCOUNT" : checkedId == R.id.rb_alipay ? "ALIPAY" : checkedId == R.id.rb_wxpay ? "WEIXIN" : "";
        // 充值不能用余额支付
        if (TextUtils.isEmpty(payType) || "ACCOUNT".equals(type_pay) && "ACCOUNT".equals(payType)) {
            Utils.setToast(mContext, "请选择支付方式");
            return this;
        }
        // A non-empty payprice wins; otherwise currentPrice goes through String.valueOf, so 50 is
        // sent as "50.0".
        final String amount = TextUtils.isEmpty(payprice) ? String.valueOf(currentPrice) : payprice;
        // Every parameter is sent on each call. String fields pass through String.valueOf, so an
        // unset one becomes the text "null", and int fields never set go as "0".
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.PAY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("payType", payType)
                .addParams("type", type_pay)
                .addParams("amount", amount)
                .addParams("courseId", String.valueOf(typeIDAndaccount))
                .addParams("orderId", String.valueOf(orderId))
                .addParams("anew", String.valueOf(anew))
                .addParams("couponCode", String.valueOf(couponType))
                .addParams("bargainPublishId", String.valueOf(bargainPublishId))
                .addParams("testCourseType", String.valueOf(testCourseType))
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) throws JSONException {
                // For "ACCOUNT" the server reply is taken as the settled payment. Other types pass
                // entity.orderNo and the same amount to PayChannel.pay. Any result other than
                // PayChannel.PAID leaves the host open and only shows a toast.
                if ("ACCOUNT".equals(payType)
                        || PayChannel.PAID.equals(PayChannel.pay(payType, jsonObject.getJSONObject("entity").getString("orderNo"), amount))) {
                    Utils.setToast(mContext, "支付成功");
                    // OrderActivity reloads its list when it receives an event of type "payzf".
                    EventBus.getDefault().post(new MessageEvent("支付成功", "payzf"));
                    finish.FinlishActivity();
                } else {
                    Utils.setToast(mContext, "支付未完成，可在我的订单中继续支付");
                }
            }
        });
        // Returned for chaining; the outcome of the payment arrives later in the callback, not
        // through this value.
        return this;
    }
}
