/*
 * Binds one circle post per row: the author's avatar, name, title and counts, the post text, and a
 * three-column grid of the post's images. convert walks the post's content entries and collects
 * the image paths into imgs. It then gives imgs to a new CircleItemAdapter inside the row's nested
 * RecyclerView. Taps on the like and comment counts are registered as child clicks for whoever
 * holds this adapter, and a tap on an image opens PreviewImageActivity with the full URL.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.PreviewImageActivity;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.SpaceItemDecoration;

public class HomeCircleAdapter extends BaseQuickAdapter<CircleEntity.EntityBean.CoterieDtoListBean, BaseViewHolder> {
    /**
     * Replaced on every convert call, so it holds the image paths of the row bound most recently.
     */
    private ArrayList<String> imgs;
    //存放图片的类型
    private SparseArray<String> cacheImages = new SparseArray<>();

    public HomeCircleAdapter(int layoutResId, @Nullable List<CircleEntity.EntityBean.CoterieDtoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity.EntityBean.CoterieDtoListBean item) {
        // The avatar URL is MAIN_URL plus the user's relative picture path.
        ImageView iv_circle_item_head = helper.getView(R.id.iv_circle_item_head);
        //头像
        Glide.with(mContext).load(Constants.MAIN_URL + item.getUserPic()).into(iv_circle_item_head);
        // Counts are shown with padding or parentheses; for example, a praise count of 7 shows as
        // " (7)". addOnClickListener routes taps on the like and comment views to the adapter's
        // child-click listener.
        helper.setText(R.id.tv_circle_item_name, item.getDisplayName())
                .setText(R.id.tv_circle_item_title, item.getTitle())
                .setText(R.id.tv_circle_num, "  " + item.getBrowseCounts())
                .setText(R.id.tv_circle_dianzan, " (" + item.getPraiseCounts() + ")")
                .setText(R.id.tv_circle_message, " (" + item.getCommentCounts() + ")")
                .addOnClickListener(R.id.tv_circle_dianzan)
                .addOnClickListener(R.id.tv_circle_message);

        // 资源和视频
        List<CircleEntity.EntityBean.CoterieDtoListBean.CoterieContentListBean> coterieContentList = item.getCoterieContentList();
        //多图的集合
        imgs = new ArrayList<>();
        // Each content entry has a type. "text" sets the body, and a later text entry overwrites
        // an earlier one; with no text entry the body stays empty. "image" adds a relative path to
        // imgs. Other types are ignored.
        helper.setText(R.id.tv_circle_item_context, "");
        if (coterieContentList != null) {
            // Each entry's getType must not be null, because equals is called on it.
            for (int i = 0; i < coterieContentList.size(); i++) {
                //文本
                if (coterieContentList.get(i).getType().equals("text")) {
                    //圈子的内容
                    helper.setText(R.id.tv_circle_item_context, coterieContentList.get(i).getContent())
                    ;
                }
                //图片
                else if (coterieContentList.get(i).getType().equals("image")) {
                    //添加到多图的集合
                    imgs.add(coterieContentList.get(i).getContent());
                }

            }

            // A new adapter and a new three-column vertical GridLayoutManager are set on every
            // bind, replacing those of the post this row showed before.
            RecyclerView rv_circle_item_image = helper.getView(R.id.rv_circle_item_image);
            //适配器
            CircleItemAdapter circleItemAdapter = new CircleItemAdapter(R.layout.item_circle_1, imgs);
            //布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
            rv_circle_item_image.setLayoutManager(gridLayoutManager);

            // Recycled rows keep their decorations, so the spacing is added only once per nested
            // RecyclerView.
            if (rv_circle_item_image.getItemDecorationCount() == 0) {
                rv_circle_item_image.addItemDecoration(new SpaceItemDecoration(mContext));
            }
            //集合item点击
            circleItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter item is a relative path from the content entry, so MAIN_URL is
                    // put in front before the preview opens.
                    String imgPath = Constants.MAIN_URL + adapter.getItem(position);
                    PreviewImageActivity.from(view.getContext())
                            .setImagePath(imgPath)
                            .startActivity();
                }
            });
            //添加适配器
            rv_circle_item_image.setAdapter(circleItemAdapter);
        } else {
            // A post without contents shows no images, whatever post this row showed before.
            ((RecyclerView) helper.getView(R.id.rv_circle_item_image)).setAdapter(null);
        }


    }
}
