// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.input.MessageBottomLayout: the chat
// input (a text field and a send button).
package com.netease.yunxin.kit.chatkit.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * This stub's input sends plain text only. The kit's input also offers emoji, voice, image and
 * more-action panels.
 */
public class MessageBottomLayout extends LinearLayout {
    public interface SendListener {
        void onSend(String text);
    }

    private final EditText input;
    private final Button send;
    private SendListener listener;

    public MessageBottomLayout(Context context) {
        this(context, null);
    }

    public MessageBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("说点什么...");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSendListener(SendListener listener) {
        this.listener = listener;
    }

    public EditText getInputView() {
        return input;
    }

    /** Hands the typed text (not blank) to the listener and clears the field. */
    public void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || listener == null) {
            return;
        }
        input.setText("");
        listener.onSend(text);
    }
}
