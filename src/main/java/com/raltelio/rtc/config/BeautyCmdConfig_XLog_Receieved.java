/*
 * Lazily creates and caches a receiver, then routes incoming command strings to it; only the
 * string matching BeautyCmdConfig_XLog_Config's label calls receievedCmd(), and any other string
 * is ignored.
 */
package com.raltelio.rtc.config;

import com.welnotix.xlogs.xlogannotationapi.api.MessageReceievedInjector;

public class BeautyCmdConfig_XLog_Receieved<T extends BeautyCmdConfig> implements MessageReceievedInjector<T> {
    public T receiever = null;

    @Override
    public T getReceiever() {
        // Reflective creation runs once; if it throws, null is returned and the next call tries
        // again.
        if (receiever != null) {
            return receiever;
        }
        try {
            receiever = (T)BeautyCmdConfig.class.newInstance();
            return receiever;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 监听信息内容
     */
    @Override
    public void onReceieved(T message, String cmdStr) {
        switch (cmdStr) {
            case "获取美颜参数":
                message.receievedCmd();
                break;
            default:
        }
    }
}
