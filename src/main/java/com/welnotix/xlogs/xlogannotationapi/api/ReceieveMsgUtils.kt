/*
 * Builds a list of receiver objects by reflectively calling getAllClassNames on an AutoFindClass
 * instance, appending "_XLog_Receieved" to each name and instantiating that class. Classes that
 * fail to load, construct or cast are logged and skipped, and the result is cached in list and
 * returned, or null if the name lookup itself fails.
 */
package com.welnotix.xlogs.xlogannotationapi.api

import android.util.Log

import com.welnotix.xlogs.sdk.AutoFindClass

import java.util.ArrayList

/**
 * 反射工具类
 */
object ReceieveMsgUtils {
    /**
     * Stays null until a call completes, and a failed call leaves any earlier value in place.
     */
    var list: ArrayList<MessageReceievedInjector<Any>>?=null
    private val TAG = "logSdk"
    fun autoAddComfig(): ArrayList<MessageReceievedInjector<Any>>? {
        try {
            Log.d(TAG,"autoAddComfig")
            var findCls=AutoFindClass()
            // A declared-method lookup plus isAccessible lets the call reach a non-public method.
            var method= findCls.javaClass.getDeclaredMethod("getAllClassNames")
            method.isAccessible=true
            var res= method.invoke(findCls) as ArrayList<String>
            var list= ArrayList<MessageReceievedInjector<Any>>()
            var lenth=res.size
            var CONTRACT_NAME="_XLog_Receieved"
            Log.d(TAG,"autoAddComfig class  size:${lenth}")
            for (i in 0..lenth-1) {
                try {
                    // For example, "a.b.Foo" becomes "a.b.Foo_XLog_Receieved".
                    val cls = Class.forName(res[i]+CONTRACT_NAME) //日志类
                    // Needs a public no-argument constructor.
                    val realPlugin =  cls.newInstance() as  MessageReceievedInjector<Any>
                    list.add(realPlugin)
                    Log.d(TAG,"autoAddComfig class:${cls}")
                }catch ( e:Exception){
                    e.printStackTrace()
                    Log.d(TAG,"add sendImAnnotationClass failed :"+e.message)
                }
            }
            this.list=list
            Log.d(TAG,"autoFindCls success size:"+list.size)
            return  list
        }catch (e:Exception){
            Log.d(TAG,"autoFindCls failed"+e.message)
            Log.d(TAG,"autoAddComfig class:==null")
            return  null
        }

    }
}
