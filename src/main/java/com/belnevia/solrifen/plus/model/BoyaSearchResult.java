/*
 * Bundles three search sections into one Parcelable: a BoyaDataServices schedule, a list of
 * BoyaGuide items and a BoyaGuideService. writeToParcel and the constructor handle the sections in
 * the same fixed order. Single objects go through writeParcelable and readParcelable, and the list
 * goes through a typed list read with BoyaGuide.CREATOR.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BoyaSearchResult implements Parcelable {

    private BoyaDataServices dataServices;

    private List<BoyaGuide> guides;

    private BoyaGuideService guideService;

    /**
     * Single objects are stored with their class name, so readParcelable finds their CREATOR
     * through the given class loader. Any section written as null reads back as null, so each
     * getter may return null.
     */
    protected BoyaSearchResult(Parcel in) {
        dataServices = in.readParcelable(BoyaDataServices.class.getClassLoader());
        guides = in.createTypedArrayList(BoyaGuide.CREATOR);
        guideService = in.readParcelable(BoyaGuideService.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataServices, flags);
        dest.writeTypedList(guides);
        dest.writeParcelable(guideService, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoyaSearchResult> CREATOR = new Creator<BoyaSearchResult>() {
        @Override
        public BoyaSearchResult createFromParcel(Parcel in) {
            return new BoyaSearchResult(in);
        }

        @Override
        public BoyaSearchResult[] newArray(int size) {
            return new BoyaSearchResult[size];
        }
    };

    public BoyaDataServices getDataServices() {
        return dataServices;
    }

    public void setDataServices(BoyaDataServices dataServices) {
        this.dataServices = dataServices;
    }

    public List<BoyaGuide> getGuides() {
        return guides;
    }

    public void setGuides(List<BoyaGuide> guides) {
        this.guides = guides;
    }

    public BoyaGuideService getGuideService() {
        return guideService;
    }

    public void setGuideService(BoyaGuideService guideService) {
        this.guideService = guideService;
    }
}
