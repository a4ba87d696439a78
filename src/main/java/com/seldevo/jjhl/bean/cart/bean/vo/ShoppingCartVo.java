package com.seldevo.jjhl.bean.cart.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 购物车中的一行商品, stored locally; merchant holds the merchant's JSON (MerchantVo / MerchantListInfoBean)
 */
public class ShoppingCartVo extends DataSupport implements Parcelable {

    private int shopId;
    private int specId;
    private int isSpec;
    private String shopName;
    private String specName;
    private String shopIcon;
    private double price;
    private int shopNum;
    private int shopStock;
    private boolean isChecked;
    private int merchantId;
    private String merchant;

    public ShoppingCartVo() {
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public int getShopStock() {
        return shopStock;
    }

    public void setShopStock(int shopStock) {
        this.shopStock = shopStock;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopId);
        dest.writeInt(this.specId);
        dest.writeInt(this.isSpec);
        dest.writeString(this.shopName);
        dest.writeString(this.specName);
        dest.writeString(this.shopIcon);
        dest.writeDouble(this.price);
        dest.writeInt(this.shopNum);
        dest.writeInt(this.shopStock);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.merchantId);
        dest.writeString(this.merchant);
    }

    protected ShoppingCartVo(Parcel in) {
        this.shopId = in.readInt();
        this.specId = in.readInt();
        this.isSpec = in.readInt();
        this.shopName = in.readString();
        this.specName = in.readString();
        this.shopIcon = in.readString();
        this.price = in.readDouble();
        this.shopNum = in.readInt();
        this.shopStock = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.merchantId = in.readInt();
        this.merchant = in.readString();
    }

    public static final Creator<ShoppingCartVo> CREATOR = new Creator<ShoppingCartVo>() {
        @Override
        public ShoppingCartVo createFromParcel(Parcel source) {
            return new ShoppingCartVo(source);
        }

        @Override
        public ShoppingCartVo[] newArray(int size) {
            return new ShoppingCartVo[size];
        }
    };
}
