// Stand-in for the Xiaomi game-center SDK (a sign-in and billing service).
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String mCpOrderId;
    private String mCpUserInfo;
    private int mAmount;
    private String mPurchaseName;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        mCpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public void setPurchaseName(String purchaseName) {
        mPurchaseName = purchaseName;
    }

    @Override
    public String toString() {
        return "order=" + mCpOrderId + " amount=" + mAmount + " name=" + mPurchaseName + " info=" + mCpUserInfo;
    }
}
