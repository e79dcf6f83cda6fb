/*
 * Fills each item_home_found row of a BaseQuickAdapter from an ArticleListBean. It loads a rounded
 * 300 by 300 image through Glide with a placeholder, and sets the title, click count, praise count
 * and a shortened publish time in one chained call.
 */
package dranomex.dranomex.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class InfomationAdapter extends BaseQuickAdapter<ArticleListBean,BaseViewHolder> {
    public InfomationAdapter() {
        super(R.layout.item_home_found);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean item) {
        //圆角图片加载
        ImageView imageView=helper.getView(R.id.iv_home_found_image);
        // Corners are rounded by 5 pixels and the image is sized to 300 by 300 before it is shown;
        // the placeholder shows until the image arrives.
        RequestOptions requestOptions=RequestOptions.bitmapTransform(new RoundedCorners(5)).override(300,300);
        requestOptions.placeholder(R.drawable.placeholder);
        String url= Constants.MAIN_URL +item.getImageUrl();
        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);



        // A null publish time leaves the label empty; otherwise only its first ten characters are
        // shown.
        String time="";
        if(item.getPublishTime()!=null){
            time=item.getPublishTime().substring(0,10);
        }
        helper.setText(R.id.tv_home_found_title,item.getTitle())
                .setText(R.id.tv_home_found_num,item.getClickNum()+"人看过")
                .setText(R.id.tv_home_found_zan,item.getPraiseCount()+"赞")
                .setText(R.id.tv_home_found_time,time);
    }
}
