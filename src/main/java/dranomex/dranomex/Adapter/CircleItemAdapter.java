/*
 * Binds each string in the list, a relative image path, to an image cell by prefixing
 * Constants.MAIN_URL and loading the result with Glide; the caller supplies the row layout.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class CircleItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CircleItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_circle_image = helper.getView(R.id.iv_circle_image);
        // The item is joined directly onto the base URL, so it must be a path relative to it.
        Glide.with(mContext).load(Constants.MAIN_URL + item).into(iv_circle_image);
    }
}
