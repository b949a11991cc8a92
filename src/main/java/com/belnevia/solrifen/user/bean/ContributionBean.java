package com.belnevia.solrifen.user.bean;

public class ContributionBean {
    public static class CreateUser {}
}
