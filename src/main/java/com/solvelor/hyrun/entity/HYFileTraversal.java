/*
 * Carries a folder name and the names inside it across Android Parcel boundaries. writeToParcel
 * writes filename and then filecontent, and CREATOR reads them back in the same order, so the two
 * must change together. Equality with another instance compares only filename.
 */
package com.solvelor.hyrun.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class HYFileTraversal implements Parcelable {

    public String filename;/* 文件夹的名称 */
    public List<String> filecontent = new ArrayList<>();/* 当前文件夹下的文件或文件夹 */

    public static final Parcelable.Creator<HYFileTraversal> CREATOR = new Creator<HYFileTraversal>() {
        @Override
        public HYFileTraversal[] newArray(int size) {
            return null;
        }

        @Override
        public HYFileTraversal createFromParcel(Parcel source) {
            HYFileTraversal hyFileTraversal = new HYFileTraversal();
            hyFileTraversal.filename = source.readString();
            // Reads back the list written by writeList, replacing the default empty list.
            hyFileTraversal.filecontent = source.readArrayList(HYFileTraversal.class.getClassLoader());
            return hyFileTraversal;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeList(filecontent);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HYFileTraversal) {
            return filename.equals(((HYFileTraversal) o).filename);
        } else {
            // Any other type falls back to Object identity comparison.
            return super.equals(o);
        }
    }
}
