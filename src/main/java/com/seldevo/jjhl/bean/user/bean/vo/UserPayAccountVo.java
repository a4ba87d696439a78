/*
 * Holds a withdrawal account (an id, an organization string and a card string) and implements
 * Parcelable by hand. writeToParcel writes the three fields, and the Parcel constructor reads them
 * back in the same order.
 */
package com.seldevo.jjhl.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现账户 (银行卡/支付宝), handed back from the account list in a Bundle
 */
public class UserPayAccountVo implements Parcelable {

    private int accountId;
    private String accountOrg;
    private String accountCard;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountOrg() {
        return accountOrg;
    }

    public String getAccountCard() {
        return accountCard;
    }

    public UserPayAccountVo() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int, string, string) must match the read order in the Parcel
        // constructor exactly; swapping the two strings would put accountCard into accountOrg.
        dest.writeInt(this.accountId);
        dest.writeString(this.accountOrg);
        dest.writeString(this.accountCard);
    }

    protected UserPayAccountVo(Parcel in) {
        this.accountId = in.readInt();
        this.accountOrg = in.readString();
        this.accountCard = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<UserPayAccountVo> CREATOR = new Creator<UserPayAccountVo>() {
        @Override
        public UserPayAccountVo createFromParcel(Parcel source) {
            return new UserPayAccountVo(source);
        }

        @Override
        public UserPayAccountVo[] newArray(int size) {
            return new UserPayAccountVo[size];
        }
    };
}
