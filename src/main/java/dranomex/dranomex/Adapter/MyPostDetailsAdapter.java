package dranomex.dranomex.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.CircleDetailEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

//我的帖子
public class MyPostDetailsAdapter extends BaseMultiItemQuickAdapter<CircleDetailEntity.EntityBean.CoterieDtoBean.CoterieContentListBean,BaseViewHolder> {
    /**
     * Image URLs collected as rows bind; each image view's tag holds its index here for the image
     * browser.
     */
    private List<String> images;

    public MyPostDetailsAdapter(List<CircleDetailEntity.EntityBean.CoterieDtoBean.CoterieContentListBean> data){
        super(data);
        addItemType(0, R.layout.my_pos_tdetails_img);
        addItemType(1, R.layout.my_pos_tdetails_title);
        images=new ArrayList<>();
    }
    @Override
    protected void convert(BaseViewHolder helper, CircleDetailEntity.EntityBean.CoterieDtoBean.CoterieContentListBean item) {
       // Type 0 treats content as an image path under MAIN_URL; type 1 shows it as text.
       switch (item.getItemType()){
           case 0:
               ImageView imageView=helper.getView(R.id.my_post_details_img);
               RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
               String url= Constants.MAIN_URL +item.getContent();
               Glide.with(mContext).load(url).apply(options).into(imageView);
               // A URL is added on its first bind only, so rebinding a row keeps one entry for it.
               // The tag takes its index; the third image bound gets index 2.
               if (!images.contains(url)) {
                   images.add(url);
               }
               imageView.setTag(R.id.image_browser_index,images.indexOf(url));
               // Taps arrive through the adapter's item-child click listener.
               helper.addOnClickListener(R.id.my_post_details_img);
               break;
           case 1:
               helper.setText(R.id.my_post_tails_text,item.getContent());
               break;
       }
    }
    public List<String> getImages(){
        // This is the live list, which grows as further images are bound.
        return images;
    }
}
