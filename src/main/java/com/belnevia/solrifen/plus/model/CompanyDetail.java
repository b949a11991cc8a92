/*
 * Parcelable company record made of ten strings and one int, exposed only through getters.
 * writeToParcel writes the eleven fields in one fixed order, and the protected Parcel constructor
 * reads them back in exactly that order. CREATOR gives Android that constructor when it rebuilds a
 * CompanyDetail from a Parcel.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The detail of a company of the job feature.
 */
public class CompanyDetail implements Parcelable {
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

    public CompanyDetail() {
    }

    /**
     * The read order must match writeToParcel field for field. jobNumber sits between profile and
     * city as an int, so moving it or switching it to writeString would shift every later read.
     */
    protected CompanyDetail(Parcel in) {
        id = in.readString();
        logo = in.readString();
        company = in.readString();
        fullAddress = in.readString();
        companyProperty = in.readString();
        companyScale = in.readString();
        companyIndustry = in.readString();
        financeStage = in.readString();
        profile = in.readString();
        // jobNumber is a primitive, so a company made with the empty constructor parcels it as 0
        // rather than null.
        jobNumber = in.readInt();
        city = in.readString();
    }

    public static final Creator<CompanyDetail> CREATOR = new Creator<CompanyDetail>() {
        @Override
        public CompanyDetail createFromParcel(Parcel in) {
            return new CompanyDetail(in);
        }

        @Override
        public CompanyDetail[] newArray(int size) {
            return new CompanyDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nulls in the string fields survive a round trip, because writeString and readString both
     * carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeString(company);
        dest.writeString(fullAddress);
        dest.writeString(companyProperty);
        dest.writeString(companyScale);
        dest.writeString(companyIndustry);
        dest.writeString(financeStage);
        dest.writeString(profile);
        dest.writeInt(jobNumber);
        dest.writeString(city);
    }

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
