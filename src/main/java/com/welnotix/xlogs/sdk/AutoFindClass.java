/*
 * Two shared static lists hold config class names and registered classes; getAllClassNames
 * instantiates each registered class, stops at the first failure with a log entry, then returns
 * the names.
 */
package com.welnotix.xlogs.sdk;

import android.util.Log;

import java.util.ArrayList;

public class AutoFindClass {

    public static ArrayList<String> list = new ArrayList<String>();
    public static ArrayList<Class> classList = new ArrayList<Class>();

    //通过反射调用属性
    public ArrayList<String> getAllClassNames(){
        try {
            for (Class clazz : classList) {
                clazz.newInstance();
            }
        } catch (Exception e) {
            Log.e("AutoFindClass",e.getMessage());
        }
        return list;
    }
}
