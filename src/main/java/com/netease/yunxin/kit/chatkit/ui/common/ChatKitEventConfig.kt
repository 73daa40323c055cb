/*
 * A process-wide registry that passes chat events to listeners held in shared, unsynchronised
 * mutable state. Command message JSON is fanned out, through post, to every registered
 * CmdMessageListener. Make-order requests go to one listener slot. Broadcast listeners are only
 * collected here, without duplicates.
 */
package com.netease.yunxin.kit.chatkit.ui.common

import com.raltelio.framework.service.result.UserInfo
import com.netease.nimlib.sdk.msg.model.BroadcastMessage
import app.ext.post

object ChatKitEventConfig {
    var makeOrderListener: MakeOrderListener? = null
    val boardCastListeners = mutableListOf<BroadcastMessageListener>()
    val cmdListeners = mutableListOf<CmdMessageListener>()


    @JvmStatic
    fun addCmdMessageListener(listener: CmdMessageListener){
        // No duplicate check, so a listener added twice receives every command message twice.
        cmdListeners.add(listener)
    }

    @JvmStatic
    fun dealWithCmdMsg(json: String){
        // The listener list is read when the posted block runs, not when this method is called.
        post {
            for (cmdListener in cmdListeners) {
                cmdListener.dealWithCmdMsg(json)
            }
        }

    }

    @JvmStatic
    fun makeOrder(userInfo: UserInfo){
        // With no listener in the slot, the request is dropped silently.
        makeOrderListener?.makeOrder(userInfo)
    }

    @JvmStatic
    fun removeCmdMessageListener(listener: CmdMessageListener){
        cmdListeners.remove(listener)
    }

    fun addBoardCastListeners(listener: BroadcastMessageListener) {
        if (!boardCastListeners.contains(listener)) {
            boardCastListeners.add(listener)
        }
    }

    fun addMakeOrderListener(listener: MakeOrderListener) {
        // The first listener wins; later ones are ignored until removeMakeOrderListener empties
        // the slot.
        if (makeOrderListener == null) {
            makeOrderListener = listener
        }
    }

    fun removeBoardCastListeners(listener: BroadcastMessageListener) {
        if (boardCastListeners.contains(listener)) {
            boardCastListeners.remove(listener)
        }
    }

    /**
     * Clears the slot whichever listener filled it.
     */
    fun removeMakeOrderListener() {
        makeOrderListener = null
    }

    interface BroadcastMessageListener {
        fun dealWithBroadcastMessage(message: BroadcastMessage)
    }

    interface MakeOrderListener {
        fun makeOrder(userInfo: UserInfo)
    }

    interface CmdMessageListener {
        fun dealWithCmdMsg(cmdMsg: String)
    }
}
