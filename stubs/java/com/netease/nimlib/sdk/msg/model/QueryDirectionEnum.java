// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.QueryDirectionEnum: page towards older or newer.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
