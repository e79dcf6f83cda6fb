/*
 * Binds a one-to-one course card with only a logo, rounded and resized to 300 by 300 and loaded
 * from MAIN_URL plus its path, and the course name.
 */
package dranomex.dranomex.Adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MyHomeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class HomeRoomAdapter extends BaseQuickAdapter<MyHomeEntity.OneVoneCourseBean, BaseViewHolder> {

    /**
     * The constructor has package access, so only classes in this package can create this adapter.
     */
    HomeRoomAdapter(int layoutResId, @Nullable List<MyHomeEntity.OneVoneCourseBean> data) {
        super(layoutResId, data);
    }

    /**
     * The lint check is suppressed for the placeholder call below, whose return value is not used.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, MyHomeEntity.OneVoneCourseBean item) {
        ImageView ivRecommendImage = helper.getView(R.id.recommendImage);
        // The corner radius is 10 pixels, and the image is resized to 300 by 300 before display.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
        options.placeholder(R.drawable.placeholder);

        Glide.with(mContext)
                .load(Constants.MAIN_URL + item.getLogo()).apply(options)
                .into(ivRecommendImage);
        helper.setText(R.id.recommendTitle, item.getCourseName());
    }
}
