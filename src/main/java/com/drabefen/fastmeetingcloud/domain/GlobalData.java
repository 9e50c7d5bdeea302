/*
 * Holds process-wide state as static fields that any screen reads and writes directly: login and
 * meeting-entry flags, room, product, user and login details, and a company id. There is no
 * instance state. Each accessor reads or replaces one static field, except that setPreRoomInfo and
 * setCurrentUserInfo also overwrite companyId, so getCompanyId reports whichever of those two was
 * called last.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * 描述:用于存储多个界面使用的公用变量
 */

public class GlobalData {

    /**
     * All three flags start false and change only through their setters.
     */
    private static boolean isAccountLogin = false, isMeetingEnter = false, isPrivateAccountLogin = false;//private云小助是否登录了帐号
    private static MeetingRoomInfo roomInfo;
    private static PreRoomInfo preRoomInfo;
    private static ProductInfo productInfo;
    private static CurrentUserInfo currentUserInfo;
    private static HttpLoginInfo httpLoginInfo;
    /**
     * Has no setter of its own; it is copied from the room or user object passed to setPreRoomInfo
     * or setCurrentUserInfo. Example: setCurrentUserInfo with company 5, then setPreRoomInfo with
     * company 7, leaves 7.
     */
    private static int companyId;
    private static LoginResponse loginResponse;

    public static boolean isAccountLogin() {
        return isAccountLogin;
    }

    public static boolean isMeetingEnter() {
        return isMeetingEnter;
    }

    public static void setIsAccountLogin(boolean isAccountLogin) {
        GlobalData.isAccountLogin = isAccountLogin;
    }

    public static void setIsMeetingEnter(boolean isMeetingEnter) {
        GlobalData.isMeetingEnter = isMeetingEnter;
    }

    public static void setPrivateAccountLogin(boolean isLogin) {
        isPrivateAccountLogin = isLogin;
    }

    public static boolean isPrivateAccountLogin() {
        return isPrivateAccountLogin;
    }

    public static MeetingRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static void setRoomInfo(MeetingRoomInfo roomInfo) {
        GlobalData.roomInfo = roomInfo;
    }

    public static PreRoomInfo getPreRoomInfo() {
        return preRoomInfo;
    }

    public static void setPreRoomInfo(PreRoomInfo roomInfo) {
        // roomInfo must not be null, since its company id is read before the object is stored.
        GlobalData.companyId = roomInfo.getCompanyId();
        GlobalData.preRoomInfo = roomInfo;
    }

    public static ProductInfo getProductInfo() {
        return productInfo;
    }

    public static void setProductInfo(ProductInfo productInfo) {
        GlobalData.productInfo = productInfo;
    }

    public static CurrentUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public static void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        GlobalData.companyId = currentUserInfo.getCompanyId();
        GlobalData.currentUserInfo = currentUserInfo;
    }

    public static HttpLoginInfo getHttpLoginInfo() {
        return httpLoginInfo;
    }

    public static void setHttpLoginInfo(HttpLoginInfo httpLoginInfo) {
        GlobalData.httpLoginInfo = httpLoginInfo;
    }

    public static int getCompanyId() {
        return companyId;
    }

    public static LoginResponse getBindingLoginResponse() {
        return loginResponse;
    }

    public static void setBindingLoginResponse(LoginResponse loginResponse) {
        GlobalData.loginResponse = loginResponse;
    }
}
