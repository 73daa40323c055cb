/*
 * Builds two clickable debug entries for a given XLogCmdTest, one labelled getYunXinLog that calls
 * sendCmdTest and one labelled getAgoraLog that calls getAgoraLog, and returns them in a list. The
 * label strings are the same cmd values that XLogCmdTest_XLog_Receieved.onReceieved switches on.
 */
package com.raltelio.framework.utils.debug;

import android.view.View;
import android.widget.TextView;

import com.welnotix.xlogs.xlogannotationapi.api.SendImConfigUtils;
import com.welnotix.xlogs.xlogannotationapi.api.SendImInjector;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class XLogCmdTest_XLog_Config<T extends XLogCmdTest> implements SendImInjector<T> {

    /**
     * Kept on the instance and not cleared in autoAdd, so each call appends two more views and
     * returns this same list.
     */
    public ArrayList<TextView> list = new ArrayList<>();

    @Override
    public ArrayList<TextView> autoAdd(final T test) {

        TextView tv = SendImConfigUtils.inject("getYunXinLog");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The test call runs between the instrumentation enter and exit hooks, and the
                // click is reported to analytics only after both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                test.sendCmdTest();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        list.add(tv);
        tv = SendImConfigUtils.inject("getAgoraLog");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                test.getAgoraLog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        list.add(tv);
        return list;
    }
}
