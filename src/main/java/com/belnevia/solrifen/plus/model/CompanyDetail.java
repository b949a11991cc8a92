package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CompanyDetail {
    private String id;
    private String logo;
    private String company;
    private String fullAddress;
    private String companyProperty;
    private String companyScale;
    private String companyIndustry;
    private String financeStage;
    private String profile;
    private int jobNumber;
    private String city;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany() {
        return company;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCompanyProperty() {
        return companyProperty;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public String getFinanceStage() {
        return financeStage;
    }

    public String getProfile() {
        return profile;
    }

    public int getJobNumber() {
        return jobNumber;
    }

    public String getCity() {
        return city;
    }
}
