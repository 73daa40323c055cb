/*
 * Tracks connectivity for a set of listeners through one app-wide broadcast receiver. Adding a
 * listener registers the receiver for connectivity broadcasts, once only. Each broadcast
 * recomputes whether any network is connected and passes that result to notifyStateChanged, which
 * defers the callbacks through post. Listeners hear onConnected or onDisconnected on every
 * broadcast, even when the state has not changed.
 */
package com.raltelio.framework.utils.check

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.ext.isNotMainThread
import app.ext.logDebug
import app.ext.post
import com.raltelio.framework.utils.context.ActivityHolder
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.network.NetworkStateListener

/**
 * 网络状态监听 自动注册
 */
object NetWorkStateHelper : BroadcastReceiver() {
    private val TAG = "NetWorkStateHelper"

    /**
     * Because this is a set, adding the same listener twice still gives it only one callback per
     * event.
     */
    private val listeners: MutableSet<NetworkStateListener> = mutableSetOf()

    // 是否注册广播
    private var registered = false


    /**
     * 注册网络监听
     */
    fun register(context: Context) {
        // The flag is never reset, so removing every listener leaves the receiver registered.
        if (registered) return

        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        context.registerReceiver(this, filter)
        registered = true
    }

    fun isNetworkConnected(context: Context = ActivityHolder.getContext()): Boolean {
        // If the connectivity service cannot be obtained, the method reports connected rather than
        // disconnected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true

        var isConnected = false
        // The loop does not stop at the first connected network, so the state of every network is
        // logged; one connected network among several is enough to return true.
        for (network in manager.allNetworks) {
            val networkInfo = manager.getNetworkInfo(network)
            if (networkInfo?.isConnected == true) {
                isConnected = true
            }
            "${networkInfo?.typeName} connect is ${networkInfo?.isConnected}".logDebug(TAG)
        }
        return isConnected
    }


    private fun notifyListeners(isConnected: Boolean) {
        // The loop runs over a copy, so a listener can add or remove listeners from inside its own
        // callback.
        for (listener in listeners.toList()) {
            if (isConnected) {
                listener.onConnected()
            } else {
                listener.onDisconnected()
            }
        }
    }

    /**
     * 通知网络状态变化
     */
    fun notifyStateChanged(isConnected: Boolean) {
        post { notifyListeners(isConnected) }
    }

    /**
     * 添加监听
     */
    fun addListener(listener: NetworkStateListener) {
        // Only main-thread callers may add a listener, because the listener set has no
        // synchronization.
        if (isNotMainThread()) throw IllegalStateException("")
        val context = ActivityHolder.getContext()
        register(context)
        listeners.add(listener)
    }

    /**
     * 移除监听
     */
    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        "网络状态发生变化".logDebug(TAG)
        notifyStateChanged(isNetworkConnected(context))
    }
}
