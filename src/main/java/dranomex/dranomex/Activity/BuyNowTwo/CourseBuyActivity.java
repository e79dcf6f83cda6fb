/*
 * Drives the course payment screen. It reads either a single course (buy_entity) or an existing
 * order to pay again (aneworder, used when the anew extra equals "anew") from the launching
 * intent, embeds BuyPublicFragment in the pay-type frame, and fills the price, lecturer and coupon
 * views. Available coupons are fetched from the server at start. Picking one in UseCouponActivity
 * sends a second request, and the server's payprice replaces the local amount. The buy button
 * hands currentPrice, payprice, couponType and the order or course id to the fragment and calls
 * its buyButton. onDestroy nulls the bound views, so network callbacks check them before touching
 * the UI.
 */
package dranomex.dranomex.Activity.BuyNowTwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import dranomex.dranomex.Activity.UseCouponActivity;
import dranomex.dranomex.Entity.AnewPayEntity;
import dranomex.dranomex.Entity.CouponsBuyEntity;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBuyActivity extends AppCompatActivity implements BuyPublicInterfac.CourseBuy, BuyPublicInterfac {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_title_coupom)
    TextView tvTitleCoupom;
    @BindView(R.id.ll_title_coupom)
    LinearLayout llTitleCoupom;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.rl_favorable)
    RelativeLayout rlFavorable;
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;
    /**
     * Overwritten in onCreate from the "anew" extra. A missing extra gives null, which
     * TextUtils.equals treats as not "anew", so the single-course path is taken.
     */
    private String anew = "1";
    private double currentPrice = 0.0;
    /**
     * Kept as a string because it is passed straight to the fragment. After a coupon is applied it
     * holds the server's discounted payprice, while currentPrice keeps the undiscounted amount.
     */
    private String payprice = "0";
    private int bargainPublishId = 0;
    /**
     * Bargain discount from the intent, subtracted from every displayed actual price; defaults to
     * 0.0 when the extra is absent.
     */
    private double bargainSumMoney = 0.0;
    private int TestCourseType = 0;
    private BuyPublicFragment buyPublicFragment;
    private String payment;
    Unbinder mUnbinder;
    private ArrayList<String> teacherNames = new ArrayList<>();
    private String teacherNamesText = "";
    /**
     * Sent as the "type" parameter of the coupon query so that only course coupons are returned.
     */
    private String typeCoupon="course";//类别查询课程优惠卷
    private String typeIDAndaccount;//查询优惠卷的课程id 单独下单
    private CoursePlayEntity.EntityBean buy_entity;//购买课程
    private AnewPayEntity.EntityBean entity;//追课购买
    private String teacherNamesJoined;
    private String balance="";
    private CouponsBuyEntity couponEntity;
    private int couponSize;
    private final int COUPONINT=11;
    /**
     * Coupon code forwarded to the fragment on purchase. It stays empty until a coupon is chosen,
     * or until initDataTwo copies the code already attached to a re-paid order.
     */
    private String couponType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_pay_activity1111);
        mUnbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        buy_entity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        anew = intent.getStringExtra("anew");
        // The fragment gets this activity both as its CourseBuy callback and as its finish
        // callback, and is placed into fl_pay_type.
        buyPublicFragment = new BuyPublicFragment();
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_pay_type, buyPublicFragment);
        fragmentTransaction.commit();
        // Only one of the two extras is expected. The starting price comes from the course's
        // current price, or from the order amount of an order being paid again.
        if (buy_entity != null) {
            currentPrice = buy_entity.getCourse().getCurrentPrice();
            payprice = String.valueOf(buy_entity.getCourse().getCurrentPrice());
        } else if (entity != null) {
            currentPrice = entity.getTrxorder().getOrderAmount();
            payprice = String.valueOf(entity.getTrxorder().getOrderAmount());
        }
        bargainPublishId = intent.getIntExtra("bargain", 0);
        bargainSumMoney = intent.getDoubleExtra("bargainSumMoney", 0.0);
        payment = "COURSE";
        TestCourseType = 1;
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        // For a re-paid order, every course id in the order list is joined with commas. For
        // example, ids 5 and 8 build "5,8,", and the substring drops the trailing comma to send
        // "5,8".
        if (!TextUtils.equals(anew, "anew")) {
            tvCenter.setText("课程订单支付");
            typeIDAndaccount = String.valueOf(buy_entity.getCourse().getCourseId());
           getNetCoupom(typeIDAndaccount);
        } else {
            tvCenter.setText("课程支付");
            String oid = "";
            for (int i = 0; i < entity.getOrderList().size(); i++) {
                oid = oid + String.valueOf(entity.getOrderList().get(i).getCourseId()) + ",";
            }
            getNetCoupom(oid.substring(0, oid.length() - 1));
        }
        // Builds teacherNamesJoined now, so initDataOne/initDataTwo can show the lecturer line
        // when Balance arrives.
        coursePay();

    }

    /**
     * Joins teacher names with commas into teacherNamesJoined. ["A","B"] accumulates "A,B," and is
     * trimmed to "A,B" on the last index. With no teachers the field stays null, so tvLecturer
     * shows nothing.
     */
    private void coursePay() {
        if (TextUtils.equals(anew, "anew")) {
            // Only the first order's teacher list is used for a re-paid order, and a null list is
            // skipped entirely.
            if (entity.getOrderList().get(0).getTeacherList() != null) {
                int size = entity.getOrderList().get(0).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = entity.getOrderList().get(0).getTeacherList().get(i).getName();
                    teacherNames.add(name);
                }
                for (int i = 0; i < teacherNames.size(); i++) {
                    teacherNamesText = teacherNamesText + teacherNames.get(i) + ",";
                    if (i == teacherNames.size() - 1) {
                        teacherNamesJoined = teacherNamesText.substring(0, teacherNamesText.length() - 1);
                    }

                }
            }

        } else {
            int size = buy_entity.getTeacherList().size();
            Log.e("TAG", "coursePay: TeacherList=" + buy_entity.getTeacherList().toString());
            for (int i = 0; i < size; i++) {
                // Null entries in the course's teacher list are skipped so they add no empty name.
                if (buy_entity.getTeacherList().get(i)!=null) {
                    String name = buy_entity.getTeacherList().get(i).getName();
                    teacherNames.add(name);
                }
            }
            for (int i = 0; i < teacherNames.size(); i++) {
                teacherNamesText = teacherNamesText + teacherNames.get(i) + ",";
                if (i == teacherNames.size() - 1) {
                    teacherNamesJoined = teacherNamesText.substring(0, teacherNamesText.length() - 1);
                }
            }
        }
    }

    @OnClick({R.id.bt_buy, R.id.rl_favorable, R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Does nothing until the coupon query has produced couponEntity. An empty coupon list
            // shows a toast instead of opening the picker.
            case R.id.rl_favorable:
                if (couponEntity!=null){
                Intent intent=new Intent();
                if (couponEntity!=null&&couponEntity.getEntity().size()>0) {
                    intent.setClass(CourseBuyActivity.this, UseCouponActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("couponEntity", couponEntity);
                    intent.putExtras(bd);
                    // COUPONINT is the code onActivityResult matches, against resultCode, to apply
                    // the chosen coupon.
                    startActivityForResult(intent,COUPONINT);
                }else{
                    Utils.setToast(CourseBuyActivity.this,"此课程没有可用的优惠券");
                }
                }
                break;
            case R.id.bt_buy:
                // The purchase proceeds only when Utils.isFastClick returns true.
                if (Utils.isFastClick()) {
                    if (TextUtils.equals(anew, "anew")) {
                        // A re-paid order is identified by its existing order id. A new purchase
                        // instead sends the bargain id and the course id.
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setAnew(anew)
                                .setOrderId(String.valueOf(entity.getTrxorder().getOrderId()))
                                .setCouponType(couponType)  //设置优惠卷类型
                                .setType_pay("COURSE")
                                .setTestCourseType(1)
                                .buyButton();
                    } else {
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setBargainPublishId(bargainPublishId)
                                .setAnew(anew)
                                .setTestCourseType(1)
                                .setType_pay("COURSE")
                                .setTypeIDAndaccount(String.valueOf(buy_entity.getCourse().getCourseId()))
                                .setCouponType(couponType)  //设置优惠卷类型
                                .buyButton();
                    }
                }
                break;
        }
    }
    /**
     * Posts the user's token and the comma-joined course ids to Constants.COUPON. On success the
     * parsed CouponsBuyEntity is kept for the picker, and its size is shown in two views. A server
     * failure shows its message, and a network error is only logged.
     */
    private void getNetCoupom(String courseIds) {
        String url = Constants.MAIN_URL;
        OkHttpUtils
                .post()
                .url(url + Constants.COUPON)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId",courseIds)
                .addParams("type", typeCoupon)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程优惠卷信息联网错误="+e );
            }

            @Override
            public void onResponse(String response, int id) {
                // unbind nulls the bound views in onDestroy, so a response arriving after the
                // screen closed is dropped here.
                if (tvYwCoupon == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success){
                        couponEntity = new Gson().fromJson(response, CouponsBuyEntity.class);
                        if (couponEntity!=null) {
                            couponSize = couponEntity.getEntity().size();
                        }else{
                            couponSize=0;
                        }
                        tvYwCoupon.setText("您有"+couponSize+"优惠券可用");
                        tvCoupomNumber.setText(String.valueOf(couponSize));
                    }else{
                        Utils.setToast(CourseBuyActivity.this,message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "课程优惠卷信息CourseBuyActivity:"+e.getLocalizedMessage() );
                    e.printStackTrace();
                }
            }
        });
    }

    //回调响应
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestIds="";
        String courids="";
            // For a re-paid order, requestIds carries the order number and courids the order id.
            // For a course, requestIds stays empty and courids is the course id.
            if (TextUtils.equals(anew, "anew")) {
                requestIds=String.valueOf(entity.getTrxorder().getOrderNo());
                courids=String.valueOf(entity.getTrxorder().getOrderId());
            }else{
                courids=String.valueOf(buy_entity.getCourse().getCourseId());
            }
        switch (resultCode){
            // resultCode, not requestCode, is compared with COUPONINT, so the coupon screen's
            // result code selects this branch. Any other result leaves the price untouched.
            case COUPONINT:
                couponType = data.getStringExtra("couponCode");
                String amount = data.getStringExtra("amount");
                tvYwCoupon.setText("为您节省了"+amount+"元");
                //再次联网获取优惠后金额
                    if (!TextUtils.isEmpty(requestIds)&&!TextUtils.isEmpty(courids)||TextUtils.isEmpty(requestIds)&&!TextUtils.
                            isEmpty(courids)){
                        String url = Constants.MAIN_URL;
                        OkHttpUtils
                                .post()
                                .url(url + Constants.USECOUPON)
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("couponCode", couponType)
                                .addParams("requestId",requestIds)
                                .addParams("courseIds", courids)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                android.util.Log.e("TAG", "使用优惠券联网失败="+e );
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Same guard as the coupon query: a late response after onDestroy
                                // finds tvActual null and is ignored.
                                if (tvActual == null) return;
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success){
                                        JSONObject entity = jsonObject.getJSONObject("entity");
                                        payprice= entity.getString("payprice");
                                       // The displayed amount is the discounted payprice minus the
                                       // bargain money, floored at zero. For example, "99.0" with
                                       // a 20.0 bargain shows 79.0, and a 120.0 bargain shows 0.0.
                                       double actual= Double.valueOf(payprice)-bargainSumMoney;
                                       if (actual<=0){
                                           actual=0;
                                       }
                                        tvActual.setText(String.valueOf(actual));
                                        entity.getString("yhmoney");
                                        entity.getString("tempPrice");
                                        llTitleCoupom.setVisibility(View.VISIBLE);
                                        tvTitleCoupom.setVisibility(View.VISIBLE);
                                    }else{
                                        Utils.setToast(CourseBuyActivity.this,message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                break;


        }
    }
    @Override
    public void Balance(String balance) {
        if (courseName == null) return;
        this.balance=balance;
        if (TextUtils.equals(anew, "anew")) {
            initDataTwo();
        }else{
            initDataOne();
        }

    }

    private void initDataOne() {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder);
        Glide.with(this).load(Constants.MAIN_URL + buy_entity.getCourse().getLogo()).apply(options).into(courseImage); //设置课程购买界面logo
        courseName.setText(buy_entity.getCourse().getCourseName());
        tvLecturer.setText(teacherNamesJoined);
        playNum.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice()));
        // Shows the course price less the bargain money, e.g. 99.0 − 20.0 = 79.0.
        tvActual.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice()-bargainSumMoney));
    }

    private void initDataTwo() {
        // The summary shows the first course in the order list, and nothing is filled without a
        // trxorder.
        if (entity.getTrxorder() != null) {
            Glide.with(this).load(Constants.MAIN_URL + entity.getOrderList().get(0).getCourseLogo()).into(courseImage);
            courseName.setText(entity.getOrderList().get(0).getCourseName());
            int couponCodeId = entity.getTrxorder().getCouponCodeId();
            tvLecturer.setText(teacherNamesJoined);
            playNum.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
            if (entity.getCouponCodeBean()!=null){
                couponType=entity.getCouponCodeBean().getCouponCode();//设置优惠券代码
            }
            // An order that already carries a coupon hides the coupon title row. It shows the
            // saved amount and uses the order's sumMoney as the actual price.
            if (couponCodeId>0){
                tvTitleCoupom.setVisibility(View.GONE);
                llTitleCoupom.setVisibility(View.GONE);
                tvYwCoupon.setText("为您节省"+entity.getTrxorder().getCouponAmount()+"元");
                tvActual.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
            }else{
                tvActual.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder!=null){
            mUnbinder.unbind();
        }

    }

    @Override
    public void FinlishActivity() {
        finish();
    }
}
