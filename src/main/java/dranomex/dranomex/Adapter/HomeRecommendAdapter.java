/*
 * Binds a recommended-course card: a logo with rounded corners, resized to 300 by 300, the course
 * name, a learner count, and a price. Whether the current price is zero decides the price text,
 * color and size together. A free course shows fixed text in color_09 at dimen x11. A paid course
 * shows "¥" followed by the price, in color_00 at dimen x12.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MyHomeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class HomeRecommendAdapter extends BaseQuickAdapter<MyHomeEntity.LalaRecommendBean, BaseViewHolder> {

    public HomeRecommendAdapter(int layoutResId, @Nullable List<MyHomeEntity.LalaRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomeEntity.LalaRecommendBean item) {
        ImageView iv = helper.getView(R.id.recommendImage);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
        options.placeholder(R.drawable.placeholder);
        Glide.with(mContext).load(Constants.MAIN_URL + item.getLogo()).apply(options).into(iv);
        // The learner count follows a fixed prefix. For a price of 30, the price view shows "¥"
        // followed by 30 in color_00.
        helper.setText(R.id.recommendTitle, item.getCourseName())
                .setText(R.id.recommend_studyNum, "学习人数：" + item.getPageBuycount())
                .setText(R.id.recommend_money, item.getCurrentPrice() == 0 ? "免费" : "¥" + item.getCurrentPrice())
                .setTextColor(R.id.recommend_money, item.getCurrentPrice() == 0 ? mContext.getResources().getColor(R.color.color_09) : mContext.getResources().getColor(R.color.color_00));

        TextView recommend_money = helper.getView(R.id.recommend_money);
        //免费的字体大小
        if (item.getCurrentPrice() == 0) {
            recommend_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x11));
        } else {
            recommend_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x12));

        }
    }
}
