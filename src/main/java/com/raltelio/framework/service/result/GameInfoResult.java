/*
 * Holds one game entry decoded by Gson. The JSON keys id, name, pic and h5Url map onto gameId,
 * gameName, gamePic and gameLink, and the other fields match by field name. The object can be
 * passed as a Parcelable, through writeToParcel and the Parcel constructor used by CREATOR, or
 * through Java serialization. Only some fields have getters, but all twelve are carried in the
 * parcel.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GameInfoResult implements Parcelable, Serializable {
    private int gamePass;
    private int limitLevel;
    @SerializedName("id")
    private int gameId;
    @SerializedName("name")
    private String gameName;
    @SerializedName("pic")
    private String gamePic;
    private boolean realNameAuth;
    @SerializedName("h5Url")
    private String gameLink;
    private String svgaUrl;
    private int fullScreen;
    private int type;
    private String duration;
    private String supportVer;

    /**
     * Gson or the Parcel constructor fills the fields; a bare instance leaves every field at its
     * Java default: 0, false or null.
     */
    public GameInfoResult(){}

    public int getFullScreen() {
        return fullScreen;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameLink() {
        return gameLink;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGamePic() {
        return gamePic;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format. The Parcel constructor reads the same twelve values
        // in the same order, so adding, removing or reordering a field must change both methods
        // together.
        dest.writeInt(this.gamePass);
        dest.writeInt(this.limitLevel);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.gamePic);
        // realNameAuth goes out as one byte, 1 for true and 0 for false. It is read back as true
        // for any nonzero byte.
        dest.writeByte(this.realNameAuth ? (byte) 1 : (byte) 0);
        dest.writeString(this.gameLink);
        dest.writeString(this.svgaUrl);
        dest.writeInt(this.fullScreen);
        dest.writeInt(this.type);
        dest.writeString(this.duration);
        dest.writeString(this.supportVer);
    }

    public GameInfoResult(Parcel in) {
        this.gamePass = in.readInt();
        this.limitLevel = in.readInt();
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.gamePic = in.readString();
        this.realNameAuth = in.readByte() != 0;
        this.gameLink = in.readString();
        this.svgaUrl = in.readString();
        this.fullScreen = in.readInt();
        this.type = in.readInt();
        this.duration = in.readString();
        this.supportVer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameInfoResult> CREATOR = new Creator<GameInfoResult>() {
        @Override
        public GameInfoResult createFromParcel(Parcel source) {
            return new GameInfoResult(source);
        }

        @Override
        public GameInfoResult[] newArray(int size) {
            return new GameInfoResult[size];
        }
    };
}
