package com.belnevia.solrifen.plus.model;

import java.util.List;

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
