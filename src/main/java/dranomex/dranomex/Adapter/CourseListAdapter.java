/*
 * Binds course entries to rows of a BaseQuickAdapter list: a cover loaded by Glide from
 * Constants.MAIN_URL plus the logo path, plus the course name, price, buyer count and a type
 * label. The caller supplies the row layout through layoutResId.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.CourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

/**
 * 课程列表：封面、名称、价格、购买人数、类型标签
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseEntity.EntityBean.CourseListBean, BaseViewHolder> {

    public CourseListAdapter(int layoutResId, @Nullable List<CourseEntity.EntityBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity.EntityBean.CourseListBean item) {
        ImageView iv = helper.getView(R.id.courseImage);
        // The logo value is appended to MAIN_URL, so it must be a path relative to that base. The
        // placeholder shows until the image loads.
        Glide.with(mContext).load(Constants.MAIN_URL + item.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(iv);
        String type = item.getSellType();
        // A current price of 0 blanks the amount, hides the price view and shows the free label
        // instead. sellType LIVE maps to 直播 and PACKAGE to 套餐; any other value, including null,
        // maps to 录播.
        helper.setText(R.id.titleText, item.getCourseName())
                .setText(R.id.Money, item.getCurrentPrice() == 0 ? "" : String.valueOf(item.getCurrentPrice()))
                .setVisible(R.id.freePrice, item.getCurrentPrice() == 0)
                .setVisible(R.id.currentPrice, item.getCurrentPrice() != 0)
                .setText(R.id.courseNum, item.getPageBuycount() + "人购买")
                .setText(R.id.tv_type_course, "LIVE".equals(type) ? "直播" : "PACKAGE".equals(type) ? "套餐" : "录播");
    }
}
