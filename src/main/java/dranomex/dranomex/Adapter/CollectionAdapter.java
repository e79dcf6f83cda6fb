/*
 * Shows the favorites list with two row layouts chosen by view type: type 0 renders a course card
 * and type 1 renders a test paper or question. convert switches on the row's view type and fills
 * in the matching views. Clicks and long clicks are registered on child views so the host can
 * handle open, cancel and delete actions.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import dranomex.dranomex.Entity.MeCollectionEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

/*
 *我的收藏页面中的Adapter
 */
public class CollectionAdapter extends BaseMultiItemQuickAdapter<MeCollectionEntity.EntityBean.FavoriteListBean, BaseViewHolder> {

    /**
     * Type 0 maps to the course layout and type 1 to the test layout; this adapter registers no
     * layout for any other type value.
     */
    public CollectionAdapter(@Nullable List<MeCollectionEntity.EntityBean.FavoriteListBean> data) {
        super(data);
        addItemType(0, R.layout.item_me_course);// 样式一
        addItemType(1, R.layout.item_me_test_collection);// 样式二
    }

    //展示样式设置
    @Override
    protected void convert(BaseViewHolder helper, MeCollectionEntity.EntityBean.FavoriteListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView view = helper.getView(R.id.courseImage);
                // DiskCacheStrategy.ALL caches both the original and the resized image on disk.
                RequestOptions myOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                //加载图片
                Glide.with(mContext).load(Constants.MAIN_URL + item.getLogo()).apply(myOptions).into(view);

                List<MeCollectionEntity.EntityBean.FavoriteListBean.TeacherListBean> teacherList = item.getTeacherList();
                StringBuilder teacherName = new StringBuilder();
                if (teacherList != null && teacherList.size() > 0) {
                    // The set drops duplicate teacher names, but a HashSet does not keep list
                    // order, so ["A","B","A"] may display as "A,B" or "B,A".
                    Set<String> s = new HashSet<>();
                    for (int i = 0; i < teacherList.size(); i++) {
                        s.add(teacherList.get(i).getName());
                    }
                    Iterator<String> it = s.iterator();
                    while (it.hasNext()) {
                        // The first name goes in without a comma, and every later one is prefixed
                        // with ",".
                        if (TextUtils.isEmpty(teacherName)) {
                            teacherName.append(it.next());
                        } else {
                            teacherName.append("," + it.next());
                        }
                    }

                }
                //数据显示
                helper.setGone(R.id.ll_package, false)
                        .setText(R.id.titleText, item.getCourseName())
                        .setText(R.id.playNum, item.getCurrentPrice() + "")
                        .setText(R.id.tv_browse, item.getPageViewcount() + "人浏览")
                        .setText(R.id.tv_lecturer, teacherName.toString())
                        .addOnClickListener(R.id.ll_course)
                        .addOnLongClickListener(R.id.ll_course);
                // For type 0 the package area is hidden, the price is turned into text with + "",
                // and the course area takes both click and long click.
                break;
            case 1:
                // The sell type is compared case-insensitively: a question shows its flag as the
                // title and hides the price, while anything else shows the paper name and a "￥ "
                // price.
                if (TextUtils.equals(item.getSellType().toLowerCase(), "question")) {
                    helper.setVisible(R.id.tv_price_collection, false)
                            .setText(R.id.tv_title_collection, item.getFlag());
                } else {
                    helper.setVisible(R.id.tv_price_collection, true)
                            .setText(R.id.tv_title_collection, item.getPaperName())
                            .setText(R.id.tv_price_collection, "￥ " + item.getPaperSellPrice());
                }
                // The time is shown for both branches, and both the cancel button and the whole
                // row report clicks.
                helper.setText(R.id.tv_time_collection, item.getAddTime())
                        .addOnClickListener(R.id.tv_cancel_collection)
                        .addOnClickListener(R.id.rl_test_favorites);
                break;
        }
    }
}
