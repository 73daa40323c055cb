/*
 * One entry in a feed list: a view type, an optional payload object and a list of text pieces that
 * toSpannable joins into one text. addBuilder and addText return this, so calls chain. For
 * example, new FeedData(1).addText("a").addText("b") holds the pieces "a" and "b" and yields "ab".
 * Only viewType crosses a parcel, so an entry read back has null data and an empty builders list.
 */
package com.raltelio.room.widget.feed.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Objects;

public class FeedData implements Parcelable {
    public Object data;
    public int viewType;
    public ArrayList<SpannableStringBuilder> builders = new ArrayList<>();

    public FeedData(Object data, int viewType) {
        this.data = data;
        this.viewType = viewType;
    }

    public FeedData(int viewType) {
        this.data = data;
        this.viewType = viewType;
    }

    public FeedData addBuilder(SpannableStringBuilder ssb) {
        builders.add(ssb);
        return this;
    }

    public FeedData addText(String text) {
        builders.add(new SpannableStringBuilder(text));
        return this;
    }

    /**
     * Appends every piece in list order into a new builder, so each piece keeps its spans and the
     * stored pieces stay unchanged. An empty list gives empty text.
     */
    public SpannableStringBuilder toSpannable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpannableStringBuilder item : builders) {
            builder.append(item);
        }
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedData)) {
            return false;
        }

        FeedData feedData = (FeedData) o;

        if (viewType != feedData.viewType) {
            return false;
        }
        // Equality needs the same viewType, equal payloads (two nulls count as equal) and equal
        // piece lists in the same order. hashCode uses the same three fields.
        if (!Objects.equals(this.data, feedData.data)) {
            return false;
        }
        return Objects.equals(this.builders, feedData.builders);
    }

    @Override
    public int hashCode() {
        int result = data != null ? data.hashCode() : 0;
        result = 31 * result + viewType;
        result = 31 * result + (builders != null ? builders.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
    }

    public FeedData() {
    }

    public FeedData(Parcel in) {
        this.viewType = in.readInt();
    }

    public static final Creator<FeedData> CREATOR = new Creator<FeedData>() {
        @Override
        public FeedData createFromParcel(Parcel source) {
            return new FeedData(source);
        }

        @Override
        public FeedData[] newArray(int size) {
            return new FeedData[size];
        }
    };
}
