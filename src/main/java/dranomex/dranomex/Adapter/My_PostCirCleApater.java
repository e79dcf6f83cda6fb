/*
 * Passes a MyCircleEntily list to the multi-type base adapter; no item layouts are registered
 * here, and convert sets no view content.
 */
package dranomex.dranomex.Adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.bean.MyCircleEntily;

public class My_PostCirCleApater extends BaseMultiItemQuickAdapter<MyCircleEntily, BaseViewHolder> {


    public My_PostCirCleApater(List<MyCircleEntily> data) {
        super(data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MyCircleEntily item) {

    }
}
