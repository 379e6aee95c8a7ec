package com.rallavo.imtapp.transport.pojo;

/**
 * result 0 means the account was created; otherwise reason tells why not.
 */
public class RegisterResult {
    private int result;
    private String reason;

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }
}
