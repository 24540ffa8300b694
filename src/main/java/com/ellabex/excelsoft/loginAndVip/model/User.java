package com.ellabex.excelsoft.loginAndVip.model;

/**
 * The signed-in user as the API server returns it; the app adds the password hash it signed in with.
 */
public class User {
    private String username;
    /**
     * Holds the MD5 hash that was sent to the server, not the typed password.
     */
    private String password;
    private String nickName;
    /** "1" account and password, "2" WeChat, "4" Huawei, "5" one-click mobile, "6" SMS code. */
    private String loginType;
    /**
     * 1 means member; UserManager.isVip checks for exactly 1.
     */
    private int isVip;
    /** VipLevelUtil code of the plan; "0" is lifelong. */
    private String vipType;
    private String vipAvailableDays;
    private String orderNo;
    /** Set when the payment went through but the server could not be updated. */
    private boolean openVipFaild;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipAvailableDays() {
        return vipAvailableDays;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }
}
