/*
 * Base for list adapters whose rows have a check box that an edit mode shows or hides. A subclass
 * calls bindCheckBox while binding each row, passing the row's checked state and a listener for
 * that row.
 */
package dranomex.dranomex.Adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Interface.OnCheckedListener;
import dranomex.dranomex.R;

/**
 * 下载列表共用：编辑状态显示勾选框，勾选变化先交给行再通知监听
 */
public abstract class CheckBoxAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private OnCheckedListener onCheckedListener;
    /**
     * Applies to every row; false by default, so the boxes start hidden.
     */
    private boolean checkBoxVisible;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    CheckBoxAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
        // Full redraw, since every visible row must rebind to show or hide its box.
        notifyDataSetChanged();
    }

    /**
     * 先清监听再设状态，复用行时不误回调
     */
    void bindCheckBox(BaseViewHolder helper, boolean check, OnCheckedListener rowListener) {
        CheckBox checkBox = helper.getView(R.id.cb_check);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        checkBox.setChecked(check);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // rowListener is called without a null check, so each caller must pass one.
            rowListener.onChecked(isChecked);
            if (onCheckedListener != null) {
                onCheckedListener.onChecked(isChecked);
            }
        });
    }
}
