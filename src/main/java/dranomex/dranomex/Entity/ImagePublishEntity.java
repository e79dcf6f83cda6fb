/*
 * Wraps a single image path as a publishable item and makes it Parcelable, so it can pass between
 * Android components.
 */
package dranomex.dranomex.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePublishEntity extends PublishEntity {
    public String imgPath;

    @Override
    public int getItemType() {
        return IMAGE_ITEM_TYPE;
    }

    /**
     * Factory that builds an instance through the public no-argument constructor and stores the
     * given path unchanged, null included.
     */
    public static ImagePublishEntity valueOf(String imgPath) {
        ImagePublishEntity entity = new ImagePublishEntity();
        entity.imgPath = imgPath;
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imgPath as the only value. The Parcel constructor reads exactly one string back, so
     * any value added here must be read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgPath);
    }

    public ImagePublishEntity() {
    }

    protected ImagePublishEntity(Parcel in) {
        this.imgPath = in.readString();
    }

    /**
     * Android's Parcelable mechanism rebuilds instances from the static CREATOR field. newArray
     * only allocates a typed array of nulls.
     */
    public static final Parcelable.Creator<ImagePublishEntity> CREATOR = new Parcelable.Creator<ImagePublishEntity>() {
        @Override
        public ImagePublishEntity createFromParcel(Parcel source) {
            return new ImagePublishEntity(source);
        }

        @Override
        public ImagePublishEntity[] newArray(int size) {
            return new ImagePublishEntity[size];
        }
    };
}
