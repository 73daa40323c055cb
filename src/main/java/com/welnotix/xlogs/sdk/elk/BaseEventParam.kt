/*
 * Holds the fields of one log event, fills its app and device fields from Build and
 * ParamsCollecter, and hands the event to ElkReporter. The report2Elk builder picks the
 * ElkReporter method by level. report and reportEvent work on an existing instance and always call
 * i. The companion also keeps one filled base instance in mBaseParams.
 */
package com.welnotix.xlogs.sdk.elk

import android.os.Build
import com.google.gson.JsonObject
import java.io.Serializable
import java.util.HashMap
import com.google.gson.annotations.SerializedName

open class  BaseEventParam : Serializable{
    var app : String = "welnotix_android" //应用名
    var app_version : String = ""           // 应用版本号
    var env : String = "test"            // 环境标识

    var level : String = LEVEL_D   // level 类型
    var user_id : String = ""         //用户ID
    var event :  String = ""        //事件名称
    var event_type : String = ""     // 事件类型
    var timeStamp : String = ""       // 时间戳
    var androidVersion = ""   //android版本
    var androidModel = ""    // 手机型号
    var deviceBrand = ""     // 品牌
    var screenSize = ""      //屏幕分辨率
    var content : String = ""     //事件内容
    var channel : String = ""    //渠道号

    var downloadKbs: String? = "0L"
    var uploadKbs: String? = "0L"

    var netWork_type : String? = "NULL"  //  网络类型

    var platfrom : String = "android"  // 平台


    /**
     * Extra key-value pairs that addPropity copies onto the top level of a JSON object.
     */
    @SerializedName("paramsMap")  //自定义附加参数
    var paramsMap : HashMap<String, Any> = HashMap<String, Any>()




    /**
     * Overwrites the app, version, time stamp, OS, model, brand, screen size and platform fields
     * on every call, so any values a caller set for them are replaced.
     */
    open fun addParams() : BaseEventParam{
        app = "welnotix_android"
        app_version = ParamsCollecter.getAppVersionName(ElkReporter.mContext)
        timeStamp = ParamsCollecter.getTimeStamp()
        androidVersion = Build.VERSION.RELEASE          //android系统版本号
        androidModel = Build.MODEL
        deviceBrand = Build.BRAND
        // Height comes first, so a screen 2400 high and 1080 wide gives "2400x1080".
        screenSize = ParamsCollecter.getScreenHeight().toString() + "x" + ParamsCollecter.getScreenWidth().toString()
        platfrom = "android"
        return this
    }


    /**
     * Each value is written as its Gson JSON text, so the String a becomes the property text "a"
     * with quotes and the number 5 becomes 5. A key equal to an existing member replaces it. The
     * nested paramsMap member is removed even when the map is empty.
     */
    fun addPropity(json: JsonObject) {
        if (!paramsMap.isEmpty()){
            for ((k,value) in paramsMap){
                json.addProperty(k, com.google.gson.Gson().toJson(value))
            }
        }

        json.remove("paramsMap")
    }


    companion object {


        const val LEVEL_D = "debug"
        const val LEVEL_W = "warn"
        const val LEVEL_I = "info"
        const val LEVEL_E = "error"

        public var mBaseParams : BaseEventParam? = null

        /**
         * 填充公共参数后保存为基础参数
         */
        fun setBaseInfo(baseParams: BaseEventParam){
            baseParams.addParams()
            mBaseParams = baseParams
        }

        /***按照 level 字段指定的日志等级上报log
         */
        fun report2Elk(init : BaseEventParam.() -> Unit){
            // Starts from the field defaults, not from mBaseParams, so level stays debug unless
            // init sets it.
            val baseInfo = BaseEventParam()
            init.invoke(baseInfo)

            // A level other than the four constants matches no branch, and nothing is reported.
            when(baseInfo.level){
                LEVEL_D ->{
                    ElkReporter.INSTANCE.d(baseInfo)
                }
                LEVEL_E ->{
                    ElkReporter.INSTANCE.e(baseInfo)
                }
                LEVEL_I ->{
                    ElkReporter.INSTANCE.i(baseInfo)
                }
                LEVEL_W ->{
                    ElkReporter.INSTANCE.w(baseInfo)
                }

            }
        }

    }

    /**
     * Does not call addParams, so the device fields keep their current values unless init sets
     * them.
     */
    fun report(init: BaseEventParam.() -> Unit){
        init.invoke(this)
        ElkReporter.INSTANCE.i(this)
    }

    /**
     * Refills the common fields first, so the time stamp is the moment of this call. A null
     * content becomes "".
     */
    fun reportEvent(event: String,eventType :String,content : String?="") {
        addParams()
        this.event = event
        this.event_type = eventType
        this.content = content?:""
        ElkReporter.INSTANCE.i(this)

    }


    override fun toString(): String {
        return com.google.gson.Gson().toJson(this)
    }


}
