/*
 * Binds an article row: a thumbnail with rounded corners, resized to 300 by 300 and loaded from
 * MAIN_URL plus the image path, then the title, view and like counts, and a date cut from the
 * publish or create time.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class HomeFoundAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {
    public HomeFoundAdapter(int layoutResId, @Nullable List<ArticleListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean item) {
      ImageView iv_home_found_image=  helper.getView(R.id.iv_home_found_image);
        // RoundedCorners takes a radius in pixels, 5 here. override resizes the image to 300 by
        // 300 before display.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5)).override(300, 300);
        options.placeholder(R.drawable.placeholder);

        Glide.with(mContext)
                .load( Constants.MAIN_URL + item.getImageUrl()).apply(options)
                .into(iv_home_found_image);
        // Starts empty but is always replaced by one of the two branches below.
        String publishTime = "";
        //时间判断
        if (item.getPublishTime()==null){
            // Keeps the first ten characters of the create time, or else of the publish time. A
            // string shorter than ten throws StringIndexOutOfBoundsException.
            publishTime = item.getCreateTime().substring(0, 10);
        } else {
            publishTime = item.getPublishTime().substring(0, 10);
        }
        // The counts get a fixed suffix appended, so a click count of 12 shows as "12" followed by
        // that suffix.
        helper.setText(R.id.tv_home_found_title, item.getTitle())
                .setText(R.id.tv_home_found_num, item.getClickNum() + "人看过")
                .setText(R.id.tv_home_found_zan, item.getPraiseCount() + "赞")
                .setText(R.id.tv_home_found_time, publishTime);

    }
}
