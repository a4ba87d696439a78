/*
 * Holds one merchant image path and implements Parcelable so that images can travel in an Intent
 * or Bundle. The parcel holds only imgUrl, written and read as a single string.
 */
package com.seldevo.jjhl.multi_merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家图片 (path relative to the server)
 */
public class MerchantImageListBean implements Parcelable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public MerchantImageListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
    }

    /**
     * Must read the fields in the order writeToParcel writes them; here that is just imgUrl.
     */
    protected MerchantImageListBean(Parcel in) {
        this.imgUrl = in.readString();
    }

    public static final Creator<MerchantImageListBean> CREATOR = new Creator<MerchantImageListBean>() {
        @Override
        public MerchantImageListBean createFromParcel(Parcel source) {
            return new MerchantImageListBean(source);
        }

        @Override
        public MerchantImageListBean[] newArray(int size) {
            return new MerchantImageListBean[size];
        }
    };
}
