// Stand-in for Geetest OneLogin (com.geetest.onelogin), which no registry serves.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
