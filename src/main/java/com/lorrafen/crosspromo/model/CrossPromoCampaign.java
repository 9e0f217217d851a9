/*
 * Describes a full-screen image promotion: Gson fills the private fields from the JSON keys in
 * each @SerializedName, and Parcelable support writes the base Campaign data first, then this
 * class's fields in a fixed order that the Parcel constructor reads back identically.
 * getResourceUrls lists the non-empty image URLs, and needsPreload reports that they are fetched
 * ahead of display. Equality and hashing cover the inherited state plus every field declared here.
 */
package com.lorrafen.crosspromo.model;

import androidx.core.util.ObjectsCompat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CrossPromoCampaign extends Campaign implements Parcelable {

    /**
     * Android's unparceling entry point; each record is rebuilt through the protected Parcel
     * constructor, which must mirror writeToParcel.
     */
    public static final Creator<CrossPromoCampaign> CREATOR = new Creator<CrossPromoCampaign>() {
        @Override
        public CrossPromoCampaign createFromParcel(Parcel source) {
            return new CrossPromoCampaign(source);
        }

        @Override
        public CrossPromoCampaign[] newArray(int size) {
            return new CrossPromoCampaign[size];
        }
    };

    @SerializedName("img_url_portrait")
    private String imgUrlPortrait;

    @SerializedName("img_url_landscape")
    private String imgUrlLandscape;

    @SerializedName("img_url_close")
    private String imgUrlClose;

    @SerializedName("close_btn_alignParentTop")
    private boolean closeBtnAlignParentTop;

    @SerializedName("close_btn_alignParentEnd")
    private boolean closeBtnAlignParentEnd;

    @SerializedName("close_btn_layout_margin")
    private int closeBtnLayoutMargin;

    @SerializedName("toolbar_title")
    private String toolbarTitle;

    public CrossPromoCampaign() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an instance never equals a subclass or sibling object, even
        // with matching fields, which keeps equals symmetric.
        if (o == null || CrossPromoCampaign.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CrossPromoCampaign campaign = (CrossPromoCampaign) o;

        return closeBtnAlignParentTop == campaign.closeBtnAlignParentTop
                && closeBtnAlignParentEnd == campaign.closeBtnAlignParentEnd
                && closeBtnLayoutMargin == campaign.closeBtnLayoutMargin
                && ObjectsCompat.equals(imgUrlPortrait, campaign.imgUrlPortrait)
                && ObjectsCompat.equals(imgUrlLandscape, campaign.imgUrlLandscape)
                && ObjectsCompat.equals(imgUrlClose, campaign.imgUrlClose)
                && ObjectsCompat.equals(toolbarTitle, campaign.toolbarTitle);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is mixed in so objects equal under equals, which also checks
        // super.equals, hash alike.
        return ObjectsCompat.hash(
                super.hashCode(),
                imgUrlPortrait,
                imgUrlLandscape,
                imgUrlClose,
                closeBtnAlignParentTop,
                closeBtnAlignParentEnd,
                closeBtnLayoutMargin,
                toolbarTitle
        );
    }

    public String getCloseBtnImgUrl() {
        return imgUrlClose;
    }

    public int getCloseBtnMargin() {
        return closeBtnLayoutMargin;
    }

    public String getMediaUrlLandscape() {
        return imgUrlLandscape;
    }

    public String getMediaUrlPortrait() {
        return imgUrlPortrait;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public boolean isCloseBtnAlignParentEnd() {
        return closeBtnAlignParentEnd;
    }

    public boolean isCloseBtnAlignParentTop() {
        return closeBtnAlignParentTop;
    }

    @Override
    public String toString() {
        // Only inherited fields appear; the image URLs, close-button settings and toolbar title
        // are left out.
        return "CrossPromoCampaign{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imgUrlPortrait);
        dest.writeString(this.imgUrlLandscape);
        dest.writeString(this.imgUrlClose);
        // Each boolean takes one byte, 1 for true and 0 for false; the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.closeBtnAlignParentTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.closeBtnAlignParentEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.closeBtnLayoutMargin);
        dest.writeString(this.toolbarTitle);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, after super(in) consumes the
     * base part; reordering either side would shift every later field.
     */
    protected CrossPromoCampaign(Parcel in) {
        super(in);
        this.imgUrlPortrait = in.readString();
        this.imgUrlLandscape = in.readString();
        this.imgUrlClose = in.readString();
        this.closeBtnAlignParentTop = in.readByte() != 0;
        this.closeBtnAlignParentEnd = in.readByte() != 0;
        this.closeBtnLayoutMargin = in.readInt();
        this.toolbarTitle = in.readString();
    }

    @Override
    public ArrayList<String> getResourceUrls() {
        // Order is landscape, portrait, close, and TextUtils.isEmpty drops null or "" entries;
        // e.g. landscape "a.png", portrait "", close "x.png" gives ["a.png", "x.png"], and all
        // three empty gives an empty list.
        ArrayList<String> output = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrlLandscape)) {
            output.add(imgUrlLandscape);
        }
        if (!TextUtils.isEmpty(imgUrlPortrait)) {
            output.add(imgUrlPortrait);
        }
        if (!TextUtils.isEmpty(imgUrlClose)) {
            output.add(imgUrlClose);
        }
        return output;
    }

    @Override
    public boolean needsPreload() {
        return true;
    }
}
