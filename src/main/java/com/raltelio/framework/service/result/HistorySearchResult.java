/*
 * Holds a list of CategoryItem entries, each of which is just a name. The list is parcelled as a
 * typed list, and each item parcels its one string. CategoryItem bases equality and hash code on
 * itemName alone, so collection operations treat two items with the same name, including two with
 * a null name, as the same entry.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class HistorySearchResult implements Parcelable {
    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public HistorySearchResult(ArrayList<CategoryItem> items) {
        this.categoryItemArrayList = items;
    }

    public static class CategoryItem implements Parcelable {
        public String itemName;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // Uses an exact class match rather than instanceof, so a subclass instance never
            // equals a plain CategoryItem.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            CategoryItem that = (CategoryItem) obj;
            return Objects.equals(itemName, that.itemName);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: it uses itemName only and gives 0 for a null name, so equal
            // items get equal hashes.
            return Objects.hashCode(itemName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemName);
        }

        public CategoryItem() {
        }

        public CategoryItem(Parcel in) {
            this.itemName = in.readString();
        }

        public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
            @Override
            public CategoryItem createFromParcel(Parcel source) {
                return new CategoryItem(source);
            }

            @Override
            public CategoryItem[] newArray(int size) {
                return new CategoryItem[size];
            }
        };
    }

    public ArrayList<CategoryItem> categoryItemArrayList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and restored as null by createTypedArrayList.
        dest.writeTypedList(this.categoryItemArrayList);
    }

    public HistorySearchResult() {
    }

    public HistorySearchResult(Parcel in) {
        this.categoryItemArrayList = in.createTypedArrayList(CategoryItem.CREATOR);
    }

    public static final Creator<HistorySearchResult> CREATOR = new Creator<HistorySearchResult>() {
        @Override
        public HistorySearchResult createFromParcel(Parcel source) {
            return new HistorySearchResult(source);
        }

        @Override
        public HistorySearchResult[] newArray(int size) {
            return new HistorySearchResult[size];
        }
    };
}
