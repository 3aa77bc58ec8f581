package com.jh.ordermealinterface.bean;

/** Stand-in for the order-meal component interface's token refresh request (other component's interface). */
public class RefreshTokenRequest {
    private String userId;
    private String refreshToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
