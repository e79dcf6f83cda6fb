/*
 * Binds finished downloads to rows and picks the data source by item type. Items of type
 * "baijiayun" show the BaiJiaYun video name with an empty size. All other items show the own
 * download record's name and the byte size from DownloadInfo. The checkbox is wired through
 * bindCheckBox, with item::setCheck writing the state back.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.DownloadedEntity;
import dranomex.dranomex.R;

/**
 * 已完成下载：名称、大小，编辑时显示勾选框
 */
public class DownloadedAdapter extends CheckBoxAdapter<DownloadedEntity> {

    public DownloadedAdapter(int layoutResId, @Nullable List<DownloadedEntity> data) {
        super(layoutResId, data);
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
        bindCheckBox(helper, item.isCheck(), item::setCheck);
    }
}
