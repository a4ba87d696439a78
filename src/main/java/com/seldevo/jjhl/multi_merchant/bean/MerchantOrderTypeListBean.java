/*
 * Wraps two lists, a type list and a dist list, so both can travel together through a Parcel. Each
 * list is written with writeTypedList and read back with its own element type's CREATOR, in the
 * same order.
 */
package com.seldevo.jjhl.multi_merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MerchantOrderTypeListBean implements Parcelable{

    private List<MerchantOrderTypeBean> dianpuTypeList;
    private List<MerchantOrderDistBean> dianpuDistList;

    public List<MerchantOrderTypeBean> getDianpuTypeList() {
        return dianpuTypeList;
    }

    public void setDianpuTypeList(List<MerchantOrderTypeBean> dianpuTypeList) {
        this.dianpuTypeList = dianpuTypeList;
    }

    public List<MerchantOrderDistBean> getDianpuDistList() {
        return dianpuDistList;
    }

    public void setDianpuDistList(List<MerchantOrderDistBean> dianpuDistList) {
        this.dianpuDistList = dianpuDistList;
    }

    public MerchantOrderTypeListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type list must be written first and the dist list second, matching the constructor.
        // Swapping one side only would make createTypedArrayList parse each list with the wrong
        // element CREATOR. A null list is read back as null.
        dest.writeTypedList(this.dianpuTypeList);
        dest.writeTypedList(this.dianpuDistList);
    }

    protected MerchantOrderTypeListBean(Parcel in) {
        this.dianpuTypeList = in.createTypedArrayList(MerchantOrderTypeBean.CREATOR);
        this.dianpuDistList = in.createTypedArrayList(MerchantOrderDistBean.CREATOR);
    }

    /**
     * Rebuilds the wrapper through the protected Parcel constructor.
     */
    public static final Creator<MerchantOrderTypeListBean> CREATOR = new Creator<MerchantOrderTypeListBean>() {
        @Override
        public MerchantOrderTypeListBean createFromParcel(Parcel source) {
            return new MerchantOrderTypeListBean(source);
        }

        @Override
        public MerchantOrderTypeListBean[] newArray(int size) {
            return new MerchantOrderTypeListBean[size];
        }
    };
}
