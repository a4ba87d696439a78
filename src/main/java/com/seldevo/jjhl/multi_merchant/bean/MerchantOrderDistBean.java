/*
 * An area option for the merchant filter popup: an id, a display name, and a selection flag that
 * MerchantOrderDistAdapter reads to highlight the row. It is Parcelable, so a list of options and
 * its current selection survive being passed between components.
 */
package com.seldevo.jjhl.multi_merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家所在区域
 */
public class MerchantOrderDistBean implements Parcelable {

    private int distId;
    private String distName;
    private boolean isSelected;

    /**
     * Leaves distId at 0 and isSelected false. There is no setter for distId, so only a parcel or
     * reflection can give it another value.
     */
    public MerchantOrderDistBean(String distName) {
        this.distName = distName;
    }

    public int getDistId() {
        return distId;
    }

    public String getDistName() {
        return distName;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.distId);
        dest.writeString(this.distName);
        // The flag travels as a byte, 1 or 0. The parcel constructor reads int, string and byte in
        // this same order, so changing only one side breaks every field after the change.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected MerchantOrderDistBean(Parcel in) {
        this.distId = in.readInt();
        this.distName = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<MerchantOrderDistBean> CREATOR = new Creator<MerchantOrderDistBean>() {
        @Override
        public MerchantOrderDistBean createFromParcel(Parcel source) {
            return new MerchantOrderDistBean(source);
        }

        @Override
        public MerchantOrderDistBean[] newArray(int size) {
            return new MerchantOrderDistBean[size];
        }
    };
}
