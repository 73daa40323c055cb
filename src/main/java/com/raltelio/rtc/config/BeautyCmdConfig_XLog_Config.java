/*
 * Builds a clickable TextView through SendImConfigUtils.inject, labelled with the same command
 * string that BeautyCmdConfig_XLog_Receieved switches on, and makes a click call config.sendCmd().
 */
package com.raltelio.rtc.config;

import android.view.View;
import android.widget.TextView;

import com.welnotix.xlogs.xlogannotationapi.api.SendImConfigUtils;
import com.welnotix.xlogs.xlogannotationapi.api.SendImInjector;

import java.util.ArrayList;

public class BeautyCmdConfig_XLog_Config<T extends BeautyCmdConfig> implements SendImInjector<T> {
    /**
     * Shared across calls: each autoAdd call appends one more view and returns this same list
     * rather than a new one.
     */
    public ArrayList<TextView> list = new ArrayList<>();

    @Override
    public ArrayList<TextView> autoAdd(T config) {
          final TextView textView = SendImConfigUtils.inject("获取美颜参数");
                  textView.setOnClickListener(
                          new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                  config.sendCmd();
                              }
                          });
                  list.add(textView);
    return list;
    }
}
