/*
 * Serializable holder of an account, its nickname and content, all set once through the
 * constructor.
 */
package com.raltelio.imui.data;

import java.io.Serializable;

public class AitUserInfo implements Serializable {
    public String account;
    public String nickname;
    public String content;

    public AitUserInfo(String account, String nickname, String content) {
        this.account = account;
        this.nickname = nickname;
        this.content = content;
    }
}
