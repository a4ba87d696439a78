/*
 * Holds the detail fields of one merchant and carries them between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in exactly that order. CREATOR is the entry point the framework uses to rebuild instances.
 * The image list is nested through MerchantImageListBean.CREATOR, so that type must be Parcelable
 * too.
 */
package com.seldevo.jjhl.multi_merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商家详情
 */

public class MerchantDetailBean implements Parcelable{

    private int dianpuId;
    private int collectionCount;
    private int isCollection;
    private String dianpuWelcomeTime;
    private float hplv;
    private String dianpuName;
    private String dianpuUrl;
    private String dianpuAddr;
    private String dianpuPhone;
    private String dianpuIntr;
    private double dianpuLon;
    private double dianpuLat;
    private int dianpuLevel;
    /**
     * May be null; writeTypedList writes a null marker and createTypedArrayList returns null for
     * it, so a null list comes back as null rather than empty.
     */
    private List<MerchantImageListBean> dianpuImgList;

    public int getDianpuId() {
        return dianpuId;
    }

    public void setDianpuId(int dianpuId) {
        this.dianpuId = dianpuId;
    }

    public List<MerchantImageListBean> getDianpuImgList() {
        return dianpuImgList;
    }

    public void setDianpuImgList(List<MerchantImageListBean> dianpuImgList) {
        this.dianpuImgList = dianpuImgList;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getDianpuWelcomeTime() {
        return dianpuWelcomeTime;
    }

    public void setDianpuWelcomeTime(String dianpuWelcomeTime) {
        this.dianpuWelcomeTime = dianpuWelcomeTime;
    }

    public float getHplv() {
        return hplv;
    }

    public void setHplv(float hplv) {
        this.hplv = hplv;
    }

    public String getDianpuName() {
        return dianpuName;
    }

    public void setDianpuName(String dianpuName) {
        this.dianpuName = dianpuName;
    }

    public String getDianpuUrl() {
        return dianpuUrl;
    }

    public void setDianpuUrl(String dianpuUrl) {
        this.dianpuUrl = dianpuUrl;
    }

    public String getDianpuAddr() {
        return dianpuAddr;
    }

    public void setDianpuAddr(String dianpuAddr) {
        this.dianpuAddr = dianpuAddr;
    }

    public String getDianpuPhone() {
        return dianpuPhone;
    }

    public void setDianpuPhone(String dianpuPhone) {
        this.dianpuPhone = dianpuPhone;
    }

    public String getDianpuIntr() {
        return dianpuIntr;
    }

    public void setDianpuIntr(String dianpuIntr) {
        this.dianpuIntr = dianpuIntr;
    }

    public int getDianpuLevel() {
        return dianpuLevel;
    }

    public void setDianpuLevel(int dianpuLevel) {
        this.dianpuLevel = dianpuLevel;
    }

    public double getDianpuLon() {
        return dianpuLon;
    }

    public void setDianpuLon(double dianpuLon) {
        this.dianpuLon = dianpuLon;
    }

    public double getDianpuLat() {
        return dianpuLat;
    }

    public void setDianpuLat(double dianpuLat) {
        this.dianpuLat = dianpuLat;
    }

    /**
     * Leaves every field at its Java default (0, 0.0f, 0.0 or null) until the setters fill it.
     */
    public MerchantDetailBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: the image list goes second, between the id
        // and collectionCount. The Parcel constructor mirrors this order exactly. A new field must
        // be added at the same position in both methods; otherwise every later value is read into
        // the wrong field.
        dest.writeInt(this.dianpuId);
        dest.writeTypedList(this.dianpuImgList);
        dest.writeInt(this.collectionCount);
        dest.writeInt(this.isCollection);
        dest.writeString(this.dianpuWelcomeTime);
        dest.writeFloat(this.hplv);
        dest.writeString(this.dianpuName);
        dest.writeString(this.dianpuUrl);
        dest.writeString(this.dianpuAddr);
        dest.writeString(this.dianpuPhone);
        dest.writeString(this.dianpuIntr);
        dest.writeDouble(this.dianpuLon);
        dest.writeDouble(this.dianpuLat);
        dest.writeInt(this.dianpuLevel);
    }

    /**
     * A Parcel stores no field names, so each read must match the write at the same position and
     * with the same width (int, float, double or string). A mismatch does not fail cleanly; it
     * silently shifts or corrupts the following values.
     */
    protected MerchantDetailBean(Parcel in) {
        this.dianpuId = in.readInt();
        this.dianpuImgList = in.createTypedArrayList(MerchantImageListBean.CREATOR);
        this.collectionCount = in.readInt();
        this.isCollection = in.readInt();
        this.dianpuWelcomeTime = in.readString();
        this.hplv = in.readFloat();
        this.dianpuName = in.readString();
        this.dianpuUrl = in.readString();
        this.dianpuAddr = in.readString();
        this.dianpuPhone = in.readString();
        this.dianpuIntr = in.readString();
        this.dianpuLon = in.readDouble();
        this.dianpuLat = in.readDouble();
        this.dianpuLevel = in.readInt();
    }

    /**
     * The framework finds this by its exact name and static type. createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<MerchantDetailBean> CREATOR = new Creator<MerchantDetailBean>() {
        @Override
        public MerchantDetailBean createFromParcel(Parcel source) {
            return new MerchantDetailBean(source);
        }

        @Override
        public MerchantDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills the slots.
            return new MerchantDetailBean[size];
        }
    };
}
