/*
 * Holds login settings decoded from JSON: a scene type, a login protocol type, an agreement
 * version and an optional per-channel override. getProtocolType picks which protocol type applies.
 * It uses the override's value when the current channel appears in the override's comma-separated
 * list, and otherwise the general value. The settings object and the nested ChannelConfig are both
 * Parcelable, and the override is written as a nested parcelable that may be null.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.config.DebugConfig;

import com.google.gson.annotations.SerializedName;

public class LoginCheckFlint implements Parcelable {

    @SerializedName("sceneType")
    private int sceneType;
    @SerializedName("login_protocol_type")
    private int loginPprotocolType;
    @SerializedName("agreement_version")
    private float agreement_version;

    public ChannelConfig channelConfig = null;


    /**
     * A static nested class, so an instance can be created from a parcel without a LoginCheckFlint.
     */
    public static class ChannelConfig implements Parcelable {
        public String channels;
        public int protocolType;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.channels);
            dest.writeInt(this.protocolType);
        }

        public static final Parcelable.Creator<ChannelConfig> CREATOR = new Parcelable.Creator<ChannelConfig>() {
            @Override
            public ChannelConfig createFromParcel(Parcel source) {
                // Reads channels and then protocolType, the order writeToParcel wrote them.
                ChannelConfig config = new ChannelConfig();
                config.channels = source.readString();
                config.protocolType = source.readInt();
                return config;
            }

            @Override
            public ChannelConfig[] newArray(int size) {
                return new ChannelConfig[size];
            }
        };

    }

    /**
     * Example: channels is "x,y" and the current channel is "y". split gives x and y, the second
     * entry matches, and channelConfig.protocolType is returned. Entries are compared exactly, so
     * "x, y" yields " y", which does not match "y". With no config, an empty list or no match, the
     * result is loginPprotocolType.
     */
    public int getProtocolType() {
        if (channelConfig != null && !TextUtils.isEmpty(channelConfig.channels)) {
            String currentChannel = DebugConfig.INSTANCE.getChannel();
            String[] channels = channelConfig.channels.split(",");
            for (String channel :
                    channels) {
                if (currentChannel.equals(channel)) {
                    return channelConfig.protocolType;
                }
            }
        }
        return loginPprotocolType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sceneType);
        dest.writeInt(this.loginPprotocolType);
        dest.writeFloat(this.agreement_version);
        // A null channelConfig is written as a null marker, which readParcelable turns back into
        // null.
        dest.writeParcelable(this.channelConfig, flags);
    }

    /**
     * These defaults are scene type 2, protocol type 3 and version 1.0. They stay in place for any
     * key missing from the JSON when Gson builds the object through this no-arg constructor.
     */
    public LoginCheckFlint() {
        this.sceneType = 2;
        this.loginPprotocolType = 3;
        this.agreement_version = 1.0f;
        this.channelConfig = null;
    }

    public LoginCheckFlint(Parcel in) {
        this.sceneType = in.readInt();
        this.loginPprotocolType = in.readInt();
        this.agreement_version = in.readFloat();
        // The given class loader must be able to find ChannelConfig so that its CREATOR can be
        // located.
        this.channelConfig = in.readParcelable(ChannelConfig.class.getClassLoader());
    }

    public static final Creator<LoginCheckFlint> CREATOR = new Creator<LoginCheckFlint>() {
        @Override
        public LoginCheckFlint createFromParcel(Parcel source) {
            return new LoginCheckFlint(source);
        }

        @Override
        public LoginCheckFlint[] newArray(int size) {
            return new LoginCheckFlint[size];
        }
    };
}
