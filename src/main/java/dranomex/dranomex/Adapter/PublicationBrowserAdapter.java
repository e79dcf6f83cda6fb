/*
 * Read-only view of a post's content: type 1 items show an image and type 2 items show text. The
 * item type chooses both the layout and the binding branch.
 */
package dranomex.dranomex.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import dranomex.dranomex.Entity.ImagePublishEntity;
import dranomex.dranomex.Entity.PublishEntity;
import dranomex.dranomex.Entity.TextPublishEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;

public class PublicationBrowserAdapter extends BaseMultiItemQuickAdapter<PublishEntity, BaseViewHolder> {

    public PublicationBrowserAdapter() {
        super(new ArrayList<PublishEntity>());
        // An item's getItemType must return 1 or 2 to get a registered layout.
        addItemType(2, R.layout.item_publish_browser_text);
        addItemType(1, R.layout.item_publish_browser_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishEntity item) {
        switch (item.getItemType()) {
            // The casts assume type 1 items are ImagePublishEntity and type 2 items are
            // TextPublishEntity; other types bind nothing.
            case 1:
                ImageView imageView = helper.getView(R.id.image_view);
                GlideApp.with(imageView)
                        .load(((ImagePublishEntity) item).imgPath)
                        .placeholder(R.drawable.placeholder)
                        .into(imageView);
                break;
            case 2:
                helper.setText(R.id.text_view, ((TextPublishEntity) item).text);
                break;
        }
    }
}
