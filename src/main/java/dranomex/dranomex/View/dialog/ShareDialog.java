/*
 * A bottom-anchored share sheet that lists the platforms returned by MobShare in a RecyclerView
 * and turns a tap on one into a call on the matching listener method. convertView builds the
 * adapter from the platform list, shows each entry's icon and label, and routes item clicks. The
 * listener is attached through a chained setter and read only when a click happens, so it can be
 * set or replaced at any point before a tap.
 */
package dranomex.dranomex.View.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Base.dialog.BaseDialog;
import dranomex.dranomex.Base.dialog.ViewHolder;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.mobSdk.MobShare;
import dranomex.dranomex.Utils.mobSdk.SharePlatform;

public class ShareDialog extends BaseDialog {
    /**
     * This field is bound from the dialog layout through the annotation. convertView calls
     * setAdapter on it, so it must already be bound by then.
     */
    @BindView(R.id.share_recycler)
    RecyclerView mRecyclerView;
    private OnShareClickListener mListener;

    public static ShareDialog newInstance() {

        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void steupParams(BaseDialog dialog) {
        setShowBottom(true);
        setBackground(R.drawable.share_dialog_bg);
        setAnimStyle(R.style.ShareDialogAnim);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        final List<SharePlatform> platform = MobShare.getPlatform();
        BaseQuickAdapter<SharePlatform, BaseViewHolder> adapter = new
                BaseQuickAdapter<SharePlatform, BaseViewHolder>(R.layout.item_dialog_share, platform) {
            @Override
            protected void convert(BaseViewHolder helper, SharePlatform item) {
                helper.setImageResource(R.id.lp_item_share_icon, item.getIcon())
                        .setText(R.id.lp_item_share_title, item.getLabel());
            }
        };

        // The checks run in order and stop at the first match, so a platform that matches none of
        // the four types triggers nothing. Nothing fires while no listener is set.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            final SharePlatform item = (SharePlatform) adapter1.getItem(position);
            if (mListener != null) {
                if(item.isWechat()) {
                    mListener.onWechatClick(ShareDialog.this);
                } else if(item.isWechatMoments()) {
                    mListener.onWechatMoments(ShareDialog.this);
                } else if(item.isQQ()) {
                    mListener.onQQClick(ShareDialog.this);
                } else if(item.isSinaWeibo()) {
                    mListener.onSinClick(ShareDialog.this);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns this so the call can follow newInstance in one chain.
     */
    public ShareDialog setShareClickListener(OnShareClickListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public int createContentLayoutRes() {
        return R.layout.dialog_share;
    }

    public interface OnShareClickListener {
        void onWechatClick(ShareDialog dialog);

        void onWechatMoments(ShareDialog dialog);

        void onQQClick(ShareDialog dialog);

        void onSinClick(ShareDialog dialog);
    }
}
