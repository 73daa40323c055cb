/*
 * Checks that ReceiveMessageListenerWrapper passes the text of a CommandMessage with the state
 * action to LogFindActivity.iReceiveStateMsg, and returns false so the message counts as not
 * consumed. The static listener is cleared after the test.
 */
package com.welnotix.xlogs.sdk.rongCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welnotix.xlogs.sdk.utils.LogFindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/** A state reply that arrives over RongCloud reaches the log finder screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageListenerWrapperTest {

    @After
    public void forget() {
        LogFindActivity.iReceiveStateMsg = null;
    }

    @Test
    public void aStateReplyReachesTheLogFinder() {
        List<String> shown = new ArrayList<>();
        LogFindActivity.iReceiveStateMsg = shown::add;
        // No inner listener is wrapped here, yet the state text must still reach the static hook.
        ReceiveMessageListenerWrapper wrapper = new ReceiveMessageListenerWrapper(null);
        boolean consumed = wrapper.onReceived(Message.obtain("u9", Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain(RongMessageSender.CMD_STATE_MSG, "当前用户在线")), 0);
        assertFalse(consumed);
        assertEquals("[当前用户在线]", shown.toString());
    }
}
