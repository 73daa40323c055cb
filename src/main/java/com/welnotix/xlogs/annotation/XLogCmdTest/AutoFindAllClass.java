/*
 * On class initialization the static block appends one config class name to AutoFindClass.list and
 * adds a class looked up by name to classList, printing failed lookups.
 */
package com.welnotix.xlogs.annotation.XLogCmdTest;

import com.welnotix.xlogs.sdk.AutoFindClass;

public class AutoFindAllClass {

    public static final int defaultIndex = 0;

    static {
        AutoFindClass.list.add("com.raltelio.framework.utils.debug.XLogCmdTest");
        try {
            //获取生成的类 ，放到一个集合，方便查找配置
            AutoFindClass.classList.add(Class.forName("com.welnotix.xlogs.annotation.XLogCmdTest.AutoFindAllClass "));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
