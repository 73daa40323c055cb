package com.welnotix.xlogs.sdk.rongCloud;

import io.rong.imlib.RongIMClient;

/**
 * Wraps a RongIMClient receive listener; the listener passed in is not kept.
 */
public final class ReceiveMessageListenerWrapper implements RongIMClient.OnReceiveMessageListener {

    public ReceiveMessageListenerWrapper(RongIMClient.OnReceiveMessageListener listener) {

    }
}
