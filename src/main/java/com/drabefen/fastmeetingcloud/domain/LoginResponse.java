package com.drabefen.fastmeetingcloud.domain;

/**
 * A QQ or WeChat sign-in: the id and token to log in with.
 */
public class LoginResponse {
    public enum LoginType { QQ, WX }

    private String openId;
    private String token;
    private LoginType type;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginType getType() {
        return type;
    }

    public void setType(LoginType type) {
        this.type = type;
    }
}
