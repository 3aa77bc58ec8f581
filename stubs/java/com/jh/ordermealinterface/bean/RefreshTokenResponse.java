package com.jh.ordermealinterface.bean;

/** Stand-in for the order-meal component interface's token refresh answer (other component's interface). */
public class RefreshTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
