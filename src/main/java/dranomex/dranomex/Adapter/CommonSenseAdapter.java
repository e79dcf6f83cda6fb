/*
 * Renders experience courses as cards: GlideApp loads the taste image from Constants.MAIN_URL with
 * a center crop, 4 dp rounded corners and a placeholder while loading, and the course name and buy
 * count fill the text. The constructor has package access, so only code in this package creates
 * it.
 */
package dranomex.dranomex.Adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import dranomex.dranomex.Entity.MyHomeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;

/*
 *课程体验的Adapter
 */
public class CommonSenseAdapter extends BaseQuickAdapter<MyHomeEntity.ExperienceCourseBean, BaseViewHolder> {

    CommonSenseAdapter() {
        super(R.layout.item_home_common_sense_cell);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, MyHomeEntity.ExperienceCourseBean item) {
        ImageView view = helper.getView(R.id.recommendImage);

        //加载图片
        GlideApp.with(view)
                .load(Constants.MAIN_URL + item.getTasteImg())
                .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.drawable.placeholder)
                .into(view);
        //数据显示
        helper.setText(R.id.recommendTitle, item.getCourseName())
                .setText(R.id.recommend_studyNum, "学习人数：" + item.getPageBuycount());


    }
}
