/*
 * Parcelable pair of a list of service id strings and a list of BoyaServices objects, written and
 * read in that order. The two lists are stored independently, so nothing here keeps them the same
 * length or in step.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BoyaGuideService implements Parcelable {

    private List<String> serviceIds;
    private List<BoyaServices> services;

    /**
     * Either list comes back null if null was written, and each BoyaServices element is rebuilt
     * through its own CREATOR.
     */
    protected BoyaGuideService(Parcel in) {
        serviceIds = in.createStringArrayList();
        services = in.createTypedArrayList(BoyaServices.CREATOR);
    }

    public List<String> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<String> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public List<BoyaServices> getServices() {
        return services;
    }

    public void setServices(List<BoyaServices> services) {
        this.services = services;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor: the string list first, then the typed list.
        dest.writeStringList(serviceIds);
        dest.writeTypedList(services);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoyaGuideService> CREATOR = new Creator<BoyaGuideService>() {
        @Override
        public BoyaGuideService createFromParcel(Parcel in) {
            return new BoyaGuideService(in);
        }

        @Override
        public BoyaGuideService[] newArray(int size) {
            return new BoyaGuideService[size];
        }
    };
}
