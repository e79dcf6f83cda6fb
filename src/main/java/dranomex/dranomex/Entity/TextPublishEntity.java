/*
 * Text item for the publish list. It reports the text item type to the adapter, and a Parcel round
 * trip carries the text through writeToParcel and the Parcel constructor, with CREATOR rebuilding
 * instances. valueOf is the short way to build one from a string.
 */
package dranomex.dranomex.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class TextPublishEntity extends PublishEntity {
    /**
     * Public and may be null; writeString and readString pass a null value through as null.
     */
    public String text;
    private HashMap<String, String> hashMap;

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public int getItemType() {
        return TEXT_ITEM_TYPE;
    }

    /**
     * Sets only the text, so the map stays null until setHashMap is called.
     */
    public static TextPublishEntity valueOf(String text) {
        TextPublishEntity entity = new TextPublishEntity();
        entity.text = text;
        return entity;
    }


    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }

    // Only the text is parcelled; the hash map is not carried over.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public TextPublishEntity() {
    }

    /**
     * Reads exactly one string, matching the single writeString call; any new field must be
     * written and read in the same order on both sides.
     */
    protected TextPublishEntity(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<TextPublishEntity> CREATOR = new Parcelable.Creator<TextPublishEntity>() {
        @Override
        public TextPublishEntity createFromParcel(Parcel source) {
            return new TextPublishEntity(source);
        }

        @Override
        public TextPublishEntity[] newArray(int size) {
            return new TextPublishEntity[size];
        }
    };
}
