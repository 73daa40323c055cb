package com.welnotix.xlogs.sdk.rongCloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Wraps a RongIMClient receive listener; messages not taken by the log command handler go to it.
 */
public final class ReceiveMessageListenerWrapper implements RongIMClient.OnReceiveMessageListener {

    private final RongIMClient.OnReceiveMessageListener listener;

    public ReceiveMessageListenerWrapper(RongIMClient.OnReceiveMessageListener listener) {
        this.listener = listener;
    }

    /**
     * A received message goes to the log command handler, then to the wrapped listener if not taken.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        boolean handled = XCmdReceiver.defaultReceiveMsg(message);
        if (!handled && listener != null) {
            return listener.onReceived(message, left);
        }
        return handled;
    }
}
