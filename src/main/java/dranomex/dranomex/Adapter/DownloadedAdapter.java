package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.DownloadedEntity;
import dranomex.dranomex.Interface.OnCheckedListener;
import dranomex.dranomex.R;

/**
 * 已完成下载：名称、大小，编辑时显示勾选框
 */
public class DownloadedAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {
    private OnCheckedListener onCheckedListener;
    private boolean checkBoxVisible;

    public DownloadedAdapter(int layoutResId, @Nullable List<DownloadedEntity> data) {
        super(layoutResId, data);
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadedEntity item) {
        if (TextUtils.equals(item.getType(), "baijiayun")) {
            helper.setText(R.id.tv_title, item.getBaiJiaYunDownloadCourseSon().getVideoName())
                    .setText(R.id.tv_size, "");
        } else {
            helper.setText(R.id.tv_title, item.getOwnDownloadInfo().getName())
                    .setText(R.id.tv_size, String.format("%.2fMB", item.getDownloadInfo().getSize() / 1024f / 1024f));
        }
        bindCheckBox(helper.getView(R.id.cb_check), checkBoxVisible, item.isCheck(), isChecked -> {
            item.setCheck(isChecked);
            if (onCheckedListener != null) {
                onCheckedListener.onChecked(isChecked);
            }
        });
    }

    /**
     * 编辑状态的勾选框，先清监听再设状态，避免复用行时误回调
     */
    static void bindCheckBox(CheckBox checkBox, boolean visible, boolean check, OnCheckedListener listener) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        checkBox.setChecked(check);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onChecked(isChecked));
    }
}
