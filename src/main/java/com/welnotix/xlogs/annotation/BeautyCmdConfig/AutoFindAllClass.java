/*
 * When this class initializes, its static block appends one config class name to
 * AutoFindClass.list and adds a class looked up by name to classList, printing failed lookups.
 */
package com.welnotix.xlogs.annotation.BeautyCmdConfig;

import com.welnotix.xlogs.sdk.AutoFindClass;

public class AutoFindAllClass {

    public static final int defaultIndex = 0;

    static {
        AutoFindClass.list.add("com.raltelio.rtc.config.BeautyCmdConfig");
        try {
            //获取生成的类 ，放到一个集合，方便查找配置
            AutoFindClass.classList.add(Class.forName("com.welnotix.xlogs.annotation.BeautyCmdConfig.AutoFindAllClass "));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
