package com.belnevia.solrifen.plus.model;

/**
 * A third-party account bound to the user. accountType "1" QQ, "2" WeChat, "3" phone.
 */
public class ThirdAccount {
    private String accountType;
    private String accountNickname;

    public String getAccountType() {
        return accountType;
    }

    public String getAccountNickname() {
        return accountNickname;
    }
}
