/*
 * Wraps a list of GameInfoResult under BaseResult, so the shared response fields and the game list
 * travel together. The parcel holds the BaseResult fields first, then the typed list.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

public class GameInfoResultWrap extends BaseResult {

    public GameInfoResultWrap(){}

    public ArrayList<GameInfoResult> getData() {
        return data;
    }

    public ArrayList<GameInfoResult> data;

    /**
     * Fills only data and reads nothing of the BaseResult part, so the parcel must already be
     * positioned at the start of the typed list.
     */
    public void readFromParcel(Parcel source) {
        data = source.createTypedArrayList(GameInfoResult.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a length of -1 and comes back as null from
        // createTypedArrayList, so callers of getData must allow null.
        dest.writeTypedList(data);
    }

    public GameInfoResultWrap(Parcel in) {
        super(in);
        // Runs after super(in) because writeToParcel writes the base fields before the list; the
        // two must stay in step.
        data = in.createTypedArrayList(GameInfoResult.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameInfoResultWrap> CREATOR = new Creator<GameInfoResultWrap>() {
        @Override
        public GameInfoResultWrap createFromParcel(Parcel source) {
            return new GameInfoResultWrap(source);
        }

        @Override
        public GameInfoResultWrap[] newArray(int size) {
            return new GameInfoResultWrap[size];
        }
    };
}
