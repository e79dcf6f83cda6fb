/*
 * Item of a multi-type list adapter. itemType can only be set by reflection, so it stays 0 unless
 * the parsed data supplies it.
 */
package dranomex.dranomex.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyPublish implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        // 1：纯文字，2：带图片
        return itemType;
    }
}
