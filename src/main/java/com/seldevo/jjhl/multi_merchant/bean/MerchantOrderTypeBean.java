/*
 * An option for the merchant filter popups: a label, a numeric typeId, and a selection flag that
 * MerchantOrderTypeAdapter reads for highlighting. Unlike MerchantOrderDistBean, its id has a
 * setter, so options built locally from a label can still carry a value. Parcelable support keeps
 * the id, the label and the flag together across Intents.
 */
package com.seldevo.jjhl.multi_merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家分类, or a sort order in the list's "other" popup (typeId = the sort rule)
 */
public class MerchantOrderTypeBean implements Parcelable {

    private int typeId;
    private String typeName;
    private boolean isSelected;

    /**
     * typeId starts at 0 and isSelected at false until they are set.
     */
    public MerchantOrderTypeBean(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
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
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        // The flag is written as byte 1 or 0. The parcel constructor must read int, string and
        // byte in exactly this order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected MerchantOrderTypeBean(Parcel in) {
        this.typeId = in.readInt();
        this.typeName = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<MerchantOrderTypeBean> CREATOR = new Creator<MerchantOrderTypeBean>() {
        @Override
        public MerchantOrderTypeBean createFromParcel(Parcel source) {
            return new MerchantOrderTypeBean(source);
        }

        @Override
        public MerchantOrderTypeBean[] newArray(int size) {
            return new MerchantOrderTypeBean[size];
        }
    };
}
