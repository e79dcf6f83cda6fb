/*
 * Binds a coupon row to the coupon's amount, minimum spend, code and end time, then uses the
 * status to choose how it looks. Status 1 shows the usable-coupon details on the normal
 * background. Statuses 2 and 3 hide those details and show a "已使用" or "已过期" label on the used or
 * expired background.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MeCouPonsEntity;
import dranomex.dranomex.R;

/*
 *我的优惠券的Adapter
 */
public class CouponsAdapter extends BaseQuickAdapter<MeCouPonsEntity.EntityBean.CouponListBean, BaseViewHolder> {

    public CouponsAdapter(int layoutResId, @Nullable List<MeCouPonsEntity.EntityBean.CouponListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCouPonsEntity.EntityBean.CouponListBean item) {
        // The numeric amounts are joined with "" so the text setter receives a string.
        helper.setText(R.id.tv_record_money, item.getAmount() + "")
                .setText(R.id.tv_money, item.getLimitAmount() + "")
                .setText(R.id.tv_number, item.getCouponCode())
                .setText(R.id.tv_data, item.getEndTime());

        // Any status other than 1, 2 or 3 matches no case, so the row keeps the visibility and
        // background it already had, which for a recycled row come from an earlier coupon.
        switch (item.getStatus()) {
            case 1:
                // Only an available coupon shows the amount details and hides the state label.
                helper.setVisible(R.id.ll_coupons, true)
                        .setVisible(R.id.tv_states, false)
                        .setBackgroundRes(R.id.rl_coupons, R.drawable.coupons);
                break;
            case 2:
                helper.setVisible(R.id.ll_coupons, false)
                        .setVisible(R.id.tv_states, true)
                        .setText(R.id.tv_states, "已使用")
                        .setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_used);
                break;
            case 3:
                helper.setVisible(R.id.ll_coupons, false)
                        .setVisible(R.id.tv_states, true)
                        .setText(R.id.tv_states, "已过期")
                        .setBackgroundRes(R.id.rl_coupons, R.drawable.coupons_expired);
                break;
        }
    }

}
