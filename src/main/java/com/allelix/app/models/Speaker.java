/*
 * Holds one speaker's profile as read from JSON by Gson, and lets it be passed between Android
 * components as a Parcel. Gson fills the private fields through their SerializedName keys, and the
 * getters and setters expose them. writeToParcel and the Parcel constructor copy all five fields
 * in one fixed order, so a parceled copy comes back field for field.
 */
package com.allelix.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Speaker implements Parcelable {
    @SerializedName("fullName")
    private String fullName;
    /**
     * The JSON key "background" fills speakerDetail, so the JSON name and the getter name differ
     * for this field.
     */
    @SerializedName("background")
    private String speakerDetail;
    @SerializedName("speakerId")
    private Integer speakerId;
    @SerializedName("imageFilename")
    private String imageFilename;
    @SerializedName("productId")
    private Integer productId;

    public Speaker() {
    }

    /**
     * Returns an empty string in place of null, so callers can show or compare the name without a
     * null check, while the stored field keeps its null.
     */
    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getSpeakerDetail() {
        return speakerDetail;
    }

    public Integer getSpeakerId() {
        return speakerId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setSpeakerDetail(String speakerDetail) {
        this.speakerDetail = speakerDetail;
    }

    public void setSpeakerId(Integer speakerId) {
        this.speakerId = speakerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.speakerDetail);
        dest.writeValue(this.speakerId);
        dest.writeString(this.imageFilename);
        dest.writeValue(this.productId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side would shift every
     * later field into the wrong slot.
     */
    protected Speaker(Parcel in) {
        this.fullName = in.readString();
        this.speakerDetail = in.readString();
        this.speakerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageFilename = in.readString();
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild single Speaker objects and arrays of
     * them from a Parcel.
     */
    public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel source) {
            return new Speaker(source);
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };
}
