// Stand-in for RongCloud IMLib (io.rong), which no registry serves.
package io.rong.imlib.model;

public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
