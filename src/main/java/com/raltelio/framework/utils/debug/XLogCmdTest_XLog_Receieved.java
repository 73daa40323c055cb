/*
 * Supplies a lazily created XLogCmdTest receiver and routes incoming command strings to it.
 */
package com.raltelio.framework.utils.debug;

import com.welnotix.xlogs.xlogannotationapi.api.MessageReceievedInjector;

public class XLogCmdTest_XLog_Receieved<T extends XLogCmdTest> implements MessageReceievedInjector<T> {
    public T receiever = null;

    @Override
    public T getReceiever() {
        if (receiever != null) {
            return receiever;
        }
        try {
            // Built by reflection through the no-argument constructor and cached; if construction
            // throws, the trace is printed, the field stays null and null is returned, so the next
            // call tries again.
            receiever = (T) XLogCmdTest.class.newInstance();
            return receiever;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceieved(T receiever, String cmd) {
        switch (cmd) {
            case "getYunXinLog":
                receiever.receievedCmd();
                // falls through: the Agora log is sent as well
            case "getAgoraLog":
                receiever.sendAgoraLog();
                break;
            default:
        }
    }
}
