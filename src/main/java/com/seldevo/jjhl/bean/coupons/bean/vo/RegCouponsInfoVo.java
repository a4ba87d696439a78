/*
 * Coupon configuration record that can be stored through LitePal's DataSupport and passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the same fields in the same order, and CREATOR connects that constructor to the Parcelable
 * system.
 */
package com.seldevo.jjhl.bean.coupons.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 注册优惠券信息连接数据库
 */
public class RegCouponsInfoVo extends DataSupport implements Parcelable {

    private String createTime;
    private String updateTime;
    /**
     * Numeric fields are boxed so they can be null; writeValue and readValue carry that null
     * through the parcel.
     */
    private Integer status;
    private Double useTerm;
    private Double money;
    private Integer validityTime;
    private Integer configId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public Integer getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(Integer validityTime) {
        this.validityTime = validityTime;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getUseTerm() {
        return useTerm;
    }

    public void setUseTerm(Double useTerm) {
        this.useTerm = useTerm;
    }



    @Override
    public int describeContents() {
        // Zero because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of configId, validityTime, useTerm, money, createTime, updateTime and
        // status must match the reads in the private constructor exactly; reordering either side
        // silently puts values into the wrong fields.
        dest.writeValue(this.configId);
        dest.writeValue(this.validityTime);
        dest.writeValue(this.useTerm);
        dest.writeValue(this.money);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeValue(this.status);
    }

    /**
     * A public no-argument constructor lets instances be made without a parcel, as LitePal does
     * when it builds rows through reflection.
     */
    public RegCouponsInfoVo() {
    }

    private RegCouponsInfoVo(Parcel in) {
        // Each readValue result is cast back to the boxed type that was written at the same
        // position in writeToParcel.
        this.configId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.validityTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useTerm = (Double) in.readValue(Double.class.getClassLoader());
        this.money = (Double) in.readValue(Double.class.getClassLoader());
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; newArray returns an
     * array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<RegCouponsInfoVo> CREATOR = new Parcelable.Creator<RegCouponsInfoVo>() {
        @Override
        public RegCouponsInfoVo createFromParcel(Parcel source) {
            return new RegCouponsInfoVo(source);
        }

        @Override
        public RegCouponsInfoVo[] newArray(int size) {
            return new RegCouponsInfoVo[size];
        }
    };
}
