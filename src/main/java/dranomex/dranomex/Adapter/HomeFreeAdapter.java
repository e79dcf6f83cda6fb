/*
 * Binds a course card: the logo from MAIN_URL plus its path, the name, price and buyer count, a
 * free or priced marker chosen by whether the current price is zero, a bargain badge when the
 * bargain count is not zero, and a type label for the COURSE, LIVE and PACKAGE sell types.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MyFreeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class HomeFreeAdapter extends BaseQuickAdapter<MyFreeEntity.EntityBean, BaseViewHolder> {
    public HomeFreeAdapter(int layoutResId, @Nullable List<MyFreeEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFreeEntity.EntityBean item) {
        ImageView iv = helper.getView(R.id.courseImage);

        Glide.with(mContext)
                .load(Constants.MAIN_URL + item.getLogo()).into(iv);
        // Exactly one of freePrice and currentPrice is made visible. A price of 0 shows freePrice,
        // while a price of 25 shows currentPrice. The price and buyer count are turned into text
        // by appending an empty string.
        helper.setText(R.id.titleText, item.getCourseName())
                .setText(R.id.Money, item.getCurrentPrice() + "")
                .setText(R.id.courseNum, item.getPageBuycount() + "")
                .setVisible(R.id.freePrice, item.getCurrentPrice() == 0 ? true : false)
                .setVisible(R.id.currentPrice, item.getCurrentPrice() == 0 ? false : true)

        //砍价
        .setVisible(R.id.iv_bargaining_course, item.getBargainCount()!=0);
        //课程类型标签
        String type = item.getSellType();
        TextView tv_type_course = helper.getView(R.id.tv_type_course);
        // Calling equals on the constant works even when the sell type is null. For any other
        // type, including null, the label's visibility and text are not changed here.
        if ("COURSE".equals(type)) {
            tv_type_course.setVisibility(View.VISIBLE);
            tv_type_course.setText("录播");
        } else if ("LIVE".equals(type)) {
            tv_type_course.setVisibility(View.VISIBLE);
            tv_type_course.setText("直播");

        } else if ("PACKAGE".equals(type)) {
            tv_type_course.setVisibility(View.VISIBLE);
            tv_type_course.setText("套餐");
        }
    }
}
