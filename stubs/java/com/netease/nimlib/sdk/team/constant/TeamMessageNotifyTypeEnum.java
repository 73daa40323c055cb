// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum: a team's
// message notification setting for this account.
package com.netease.nimlib.sdk.team.constant;

/**
 * The SDK's enum also has Manager.
 */
public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
