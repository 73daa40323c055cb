// Stand-in for RongCloud IMLib (io.rong), which no registry serves.
// No RongCloud server is reached from here: the client is never connected, so a message sent is attached and then
// fails with RC_NET_UNAVAILABLE, and the receive listener (kept in sReceiveMessageListener) hears nothing.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener sReceiveMessageListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onAttached(message);
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
        }
    }
}
