/*
 * Editable, draggable list of the parts of a post being written: text and image items, each with a
 * remove button. View types come from each item's MultiItemEntity type, with a fallback for null
 * entries. mLayouts maps those types to layouts. convert branches on the same type to fill text or
 * load the image.
 */
package dranomex.dranomex.Adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import dranomex.dranomex.Entity.ImagePublishEntity;
import dranomex.dranomex.Entity.PublishEntity;
import dranomex.dranomex.Entity.TextPublishEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;

/**
 * 发表时添加内容的适配器
 */

public class PublishAdapter extends BaseItemDraggableAdapter<PublishEntity, BaseViewHolder> {

    private SparseIntArray mLayouts = new SparseIntArray();
    /**
     * Null list entries get this type, which is mapped to the same layout as text items.
     */
    private static final int DEFAULT_ITEM_TYPE = 199;

    public PublishAdapter() {
        super(new ArrayList<PublishEntity>());
        mLayouts.put(DEFAULT_ITEM_TYPE, R.layout.item_mypublish);
        mLayouts.put(2, R.layout.item_mypublish);
        mLayouts.put(1, R.layout.item_publsh_img);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Non-null items must implement MultiItemEntity, or the cast throws.
        Object item = mData.get(position);
        if (item != null) {
            return ((MultiItemEntity) item).getItemType();
        }
        return DEFAULT_ITEM_TYPE;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // SparseIntArray.get returns 0 for an unregistered type, so such a type yields layout id
        // 0.
        return mLayouts.get(viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishEntity item) {
        // Every row exposes its remove icon to the host's child-click listener.
        helper.addOnClickListener(R.id.iv_remove);
        // A type 199 row matches neither case, so only its remove click is set.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView imageView = helper.getView(R.id.iv_picture);
                GlideApp.with(imageView)
                        .load(((ImagePublishEntity) item).imgPath)
                        .placeholder(R.drawable.placeholder)
                        .into(imageView);
                break;
            case 2:
                helper.setText(R.id.tv_text, ((TextPublishEntity) item).text);
                break;
        }
    }
}
