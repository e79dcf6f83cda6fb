/*
 * Shared base for publish items that are both multi-type adapter entries and Parcelable, with two
 * item-type codes.
 */
package dranomex.dranomex.Entity;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class PublishEntity implements MultiItemEntity, Parcelable {
    public static final int IMAGE_ITEM_TYPE =1;
    public static final int TEXT_ITEM_TYPE = 2;
}
