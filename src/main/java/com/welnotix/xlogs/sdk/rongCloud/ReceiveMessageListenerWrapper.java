package com.welnotix.xlogs.sdk.rongCloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Wraps a RongIMClient receive listener; the listener passed in is not kept.
 */
public final class ReceiveMessageListenerWrapper implements RongIMClient.OnReceiveMessageListener {

    public ReceiveMessageListenerWrapper(RongIMClient.OnReceiveMessageListener listener) {

    }

    /**
     * A received message goes to the log command handler.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        return XCmdReceiver.defaultReceiveMsg(message);
    }
}
