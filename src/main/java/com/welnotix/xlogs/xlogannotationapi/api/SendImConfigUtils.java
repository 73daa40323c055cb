/*
 * Finds generated helper classes for an object by naming convention and uses them to build
 * TextView lists or to handle received messages. Both lookups add a fixed suffix to the object's
 * runtime class name, create the class by reflection and cache the instance per class. A static
 * application Context, set through initContext, backs TextView creation in inject, so initContext
 * must run before inject.
 */
package com.welnotix.xlogs.xlogannotationapi.api;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SendImConfigUtils {

    private static final String PROXY = "_XLog_Config";
    private static final String RECEIEVE_PROXY = "_XLog_Receieved";
    private static Map<Class<?>, SendImInjector<Object>> INJECTORS = new LinkedHashMap<>();

    private static Map<Class<?>, MessageReceievedInjector<Object>> RECEIEVE_INJECTORS = new LinkedHashMap<>();

    // Generated injectors are looked up by the target class name plus a fixed suffix and cached per class.
    private static SendImInjector<Object> findInjector(Object activity) {
        SendImInjector<Object> sendImInjector;
        Class<?> activityClass = activity.getClass();
        sendImInjector = INJECTORS.get(activityClass);
        if (sendImInjector == null) {
            try {
                // For example, an object of class com.a.Main resolves to com.a.Main_XLog_Config.
                Class<?> viewInjectorClass = Class.forName(activityClass.getName() + PROXY);
                // newInstance needs an accessible no-argument constructor on the generated class.
                sendImInjector = (SendImInjector<Object>) viewInjectorClass.newInstance();
                INJECTORS.put(activityClass, sendImInjector);
            } catch (Exception e) {
                // On any failure the trace is printed, nothing is cached and null is returned, so
                // the next call tries the lookup again.
                e.printStackTrace();
            }
        }
        return sendImInjector;
    }

    private static MessageReceievedInjector<Object> findReceieveInjector(Object activity) {
        MessageReceievedInjector<Object> sendImInjector;
        Class<?> activityClass = activity.getClass();
        sendImInjector = RECEIEVE_INJECTORS.get(activityClass);
        if (sendImInjector == null) {
            try {
                // Same convention with the receive suffix, so com.a.Main maps to
                // com.a.Main_XLog_Receieved.
                Class<?> viewInjectorClass = Class.forName(activityClass.getName() + RECEIEVE_PROXY);
                sendImInjector = (MessageReceievedInjector<Object>) viewInjectorClass.newInstance();
                RECEIEVE_INJECTORS.put(activityClass, sendImInjector);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sendImInjector;
    }

    public static MessageReceievedInjector findReceieveProxy(Object receiever) {
        return findReceieveInjector(receiever);
    }
    private static Context context;


    public static void initContext(Context activity) {
        // Keeping the application context instead of the given one stops this static field from
        // holding an activity.
        context = activity.getApplicationContext();
    }

    public static TextView inject(String activity) {
        if (context == null) {
            throw new IllegalStateException("initContext first");
        }
        TextView textView = new TextView(context);
        textView.setText(activity);
        return textView;
    }

    public static ArrayList<TextView> once(Object obj) {
        // If no generated class exists for obj, findInjector returns null and this call throws
        // NullPointerException.
        return findInjector(obj).autoAdd(obj);
    }

}
