package com.zalsatra.genesis.library.base.bean;

/**
 * The infoMap of every response: flag "1" means success, reason is the server's message and
 * resCode a status code (see ApiErrorCode); resCode TOKEN_EXPIRED means the access token is stale.
 */
public class BaseInfoMap extends BaseBean {
    /**
     * resCode the server sends when the access token it got is expired or unknown.
     */
    public static final int TOKEN_EXPIRED = 401;

    private String flag;
    private String reason;
    private int resCode;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public boolean isTokenExpired() {
        return resCode == TOKEN_EXPIRED;
    }
}
