/*
 * A small dialog that offers two picture sources, choosing a local picture or capturing one, and
 * reports which was tapped to a single listener. Create it with newInstance and attach the
 * listener through the chained setter. convertView then wires both taps on the inflated layout.
 */
package dranomex.dranomex.View.dialog;

import android.os.Bundle;
import android.view.View;

import dranomex.dranomex.Base.dialog.BaseDialog;
import dranomex.dranomex.Base.dialog.ViewHolder;
import dranomex.dranomex.R;

public class PictureChooseDialog extends BaseDialog {
    /**
     * The listener is held only in this field, not in the arguments Bundle. Taps made while it is
     * unset or null are ignored.
     */
    private OnPictureChooseListener mListener;

    public static PictureChooseDialog newInstance() {

        Bundle args = new Bundle();

        PictureChooseDialog fragment = new PictureChooseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void steupParams(BaseDialog dialog) {
        setHeight(103);
        setWidth(254);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        holder.setOnClickListener(R.id.tv_local_choose, view -> {
            if (mListener != null){
                mListener.onLocalClick(this,view);
            }
        });
        holder.setOnClickListener(R.id.tv_capture_choose, view -> {
            if (mListener != null){
                mListener.onCaptureClick(this,view);
            }
        });
    }


    public PictureChooseDialog setOnPictureChooseListener(OnPictureChooseListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int createContentLayoutRes() {
        return R.layout.dialog_picture_choose;
    }

    public interface OnPictureChooseListener {
        void onLocalClick(PictureChooseDialog dialog, View view);

        void onCaptureClick(PictureChooseDialog dialog, View view);
    }
}
