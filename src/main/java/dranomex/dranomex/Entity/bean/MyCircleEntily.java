/*
 * Item type holder for a multi-type list adapter. It is 0 until reflection sets itemType.
 */
package dranomex.dranomex.Entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyCircleEntily implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
