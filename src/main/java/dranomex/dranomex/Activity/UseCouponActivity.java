/*
 * Lists the coupons passed in the couponEntity extra and returns the tapped one: the caller gets
 * result code 11 with couponCode and amount as strings, and the screen closes.
 */
package dranomex.dranomex.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Entity.CouponsBuyEntity;
import dranomex.dranomex.R;

/**
 * 选择本次购买使用的优惠券，结果码11带回 couponCode、amount
 */
public class UseCouponActivity extends BackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("使用优惠券");
        // This extra has to be present, because the adapter reads its list right away.
        CouponsBuyEntity couponEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<CouponsBuyEntity.EntityBean, BaseViewHolder> adapter = new BaseQuickAdapter<CouponsBuyEntity.EntityBean, BaseViewHolder>(R.layout.item_use_coupon, couponEntity.getEntity()) {
            @Override
            protected void convert(BaseViewHolder helper, CouponsBuyEntity.EntityBean item) {
                // The amount is shown with a ¥ prefix, so 20 appears as ¥20.
                helper.setText(R.id.tv_money, "¥" + item.getAmount())
                        .setText(R.id.tv_number, item.getCouponCode());
            }
        };
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the same list the adapter shows, so it picks the tapped coupon.
            CouponsBuyEntity.EntityBean coupon = couponEntity.getEntity().get(position);
            Intent intent = new Intent();
            intent.putExtra("couponCode", coupon.getCouponCode());
            // Sent as a String, so the caller has to read it with getStringExtra.
            intent.putExtra("amount", String.valueOf(coupon.getAmount()));
            setResult(11, intent);
            finish();
        });
    }
}
