/*
 * Gathers device and app details for log events: a formatted local time, the app version code and
 * name from PackageManager, and the screen size. Lookups that fail fall back to 0 or an empty
 * string instead of throwing. The screen size comes from the context kept by
 * ElkReporter.setConfig, so it stays 0 until that has run. Once the size has been read, it is
 * cached.
 */
package com.welnotix.xlogs.sdk.elk

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics

import java.text.SimpleDateFormat
import java.util.Calendar

    object ParamsCollecter {
        private val sDisplayMetrics:DisplayMetrics?=null
        /**
         * 获取时间戳
         */
        fun getTimeStamp(): String {
            // Uses the default time zone and second precision, formatted as year-month-day
            // hours:minutes:seconds on a 24-hour clock.
            val c = Calendar.getInstance()
            c.timeInMillis = System.currentTimeMillis()
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return fmt.format(c.time)
        }

        /**
         * 获取APP版本号
         */
        fun getAppVersionCode(context: Context): Long {
            var appVersionCode: Long = 0
            try {
                val packageInfo = context.applicationContext
                    .packageManager
                    .getPackageInfo(context.packageName, 0)
                // From API 28, longVersionCode also holds the major version bits; older systems
                // give the int versionCode.
                appVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            } catch (e: Exception) {
            }
            // Stays 0 when the package lookup throws.
            return appVersionCode
        }

        /**
         * 获取APP的版本名称
         */
        fun getAppVersionName(context: Context?): String {
            var versionName = ""
            if (context == null) {
                return ""
            }
            try {
                // ---get the package info---
                val pm = context.applicationContext.packageManager
                val pi = pm.getPackageInfo(context.packageName, 0)
                versionName = pi.versionName
            } catch (e: Exception) {
            }
            return versionName
        }

        /**
         * 0 means not yet measured, so each getter measures again until a context is available.
         */
        private var mWidthPixels   = 0
        private var mHeightPixels  = 0

        fun getScreenWidth() : Int{
            if (mWidthPixels == 0){
                initScreenSize()
            }
            return mWidthPixels
        }

        fun getScreenHeight() : Int{
            if (mHeightPixels == 0){
                initScreenSize()
            }
            return mHeightPixels
        }

        private fun initScreenSize(){
            val context=ElkReporter.mContext
            if (context != null) {
                val dm = context.resources?.displayMetrics!!
                mWidthPixels = dm.widthPixels
                mHeightPixels = dm.heightPixels
                // Stores portrait orientation, with width as the shorter side: a 2340x1080
                // landscape reading becomes width 1080 and height 2340.
                if (mWidthPixels>mHeightPixels){
                    mWidthPixels = dm.heightPixels
                    mHeightPixels = dm.widthPixels
                }
            }
        }
    }
