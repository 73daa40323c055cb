// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.model.MuteListChangedNotify: the event that an
// account was muted or unmuted by this user (the stand-in has no friend mute list, so none is ever sent).
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/**
 * Empty here; the SDK's notify carries the account and whether it was muted.
 */
public class MuteListChangedNotify implements Serializable {
}
