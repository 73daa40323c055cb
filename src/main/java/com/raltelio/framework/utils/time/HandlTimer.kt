/*
 * Ticks on the main-thread Handler every interval milliseconds, counting a shared time value
 * either down to zero or up without limit, and passes each new value to the callback. A start
 * method posts the first tick one interval later, and each tick reposts itself. The running flag
 * makes a second start throw until cancel clears the queue and resets time to 0.
 */
package com.raltelio.framework.utils.time

import android.os.Handler
import android.os.Looper
import app.ext.logDebug
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect

class HandlTimer(val interval: Long=1000L, call: (time: Long) -> Unit={}) {

    val callback: ((time: Long) -> Unit)? = call
    private val tag="HandlTimer"
    val handler= Handler(Looper.getMainLooper())
    private var time=0L
    private var running=false


    private val countdownTask = object : Runnable {
        private val inspect: NBSRunnableInspect? = NBSRunnableInspect()

        override fun run() {
            inspect?.preRunMethod()
            time -= interval
            callback?.invoke(time)
            // With interval 1000 and start 2500 the callback receives 1500, 500 and -500 before
            // the timer cancels, so the last value can be below zero.
            if (time <= 0) {
                cancel()
                inspect?.sufRunMethod()
                return
            }
            handler.postDelayed(this, interval)
            inspect?.sufRunMethod()
        }
    }

    private val countUpTask = object : Runnable {
        private val inspect: NBSRunnableInspect? = NBSRunnableInspect()

        override fun run() {
            inspect?.preRunMethod()
            time += interval
            callback?.invoke(time)
            handler.postDelayed(this, interval)
            inspect?.sufRunMethod()
        }
    }

    fun cancel() {
        "cancel".logDebug(tag)
        handler.removeCallbacksAndMessages(null)
        running=false
        time=0
    }

    fun startCountdown(startTime: Long) {
        if(running){
            throw IllegalStateException("repeat start ！！")
        }
        time=startTime
        handler.postDelayed(countdownTask, interval)
        running=true
    }

    fun startCountUp(startTime: Long=0) {
        if(running){
            throw IllegalStateException("repeat start ！！")
        }
        time=startTime
        handler.postDelayed(countUpTask, interval)
        running=true
    }
}
