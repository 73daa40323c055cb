/*
 * Calls JsBridge by action name, as a page does, and checks the JSON replies. Every reply is an
 * envelope whose code is 0 and whose data field is itself a JSON string. call unwraps both layers
 * and returns the action's own result, whose code tells success or the action's error. Most tests
 * build the bridge on the application context with a bare Object as its host. The close test uses
 * a real activity instead, so that it can see the activity finish.
 */
package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.raltelio.framework.utils.context.ActivityHolder;

/** A page's bridge calls reach their actions; an unknown action is answered as a parse error. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private JSONObject call(JsBridge bridge, String method, String data) throws Exception {
        // The data is wrapped as {"data": ...}, as a page sends it. An outer code of 0 only means
        // the call was delivered, so errors such as an unknown action or a refused navigation show
        // up in the inner object's code.
        JSONObject outer = new JSONObject(bridge.call(method, "{\"data\":" + data + "}"));
        assertEquals(0, outer.getInt("code"));
        return new JSONObject(outer.getString("data"));
    }

    private JsBridge bridge() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        return new JsBridge(app, new Object());
    }

    @Test
    public void systemInfoIsAnsweredThroughTheDsBridgeName() throws Exception {
        // The method name carries the _dsb. prefix, and the reply still holds the system info
        // under its own data object.
        JSONObject info = call(bridge(), "_dsb.system.getInfo", "{}").getJSONObject("data");
        assertEquals("android", info.getString("platform"));
        assertEquals("1.0.3", info.getString("version"));
        assertEquals("party", info.getString("distribution"));
    }

    @Test
    public void textSetOnTheClipboardIsReadBack() throws Exception {
        JsBridge bridge = bridge();
        // An activity is started before the clipboard calls, while the bridge itself stays on the
        // application context.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        call(bridge, "system.clipboard.setText", "{\"content\":\"room 8848\"}");
        JSONObject got = call(bridge, "system.clipboard.getText", "{}");
        // The content that is read back sits one level deeper, under the result's data, and must
        // equal the text set above.
        assertEquals(got.toString(), "room 8848", got.getJSONObject("data").getString("content"));
    }

    @Test
    public void anUnknownActionIsAParseError() throws Exception {
        JSONObject error = call(bridge(), "system.notThere", "{}");
        // Code 1 in the inner result marks the parse error, and hasNativeMethod asked about the
        // same name answers with a false inside its result.
        assertEquals(1, error.getInt("code"));
        assertTrue(call(bridge(), "hasNativeMethod", "{\"name\":\"system.notThere\"}").toString().contains("false"));
    }

    @Test
    public void closeFinishesThePagesActivity() throws Exception {
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The page activity is both context and host, so close has an activity to finish.
        JSONObject closed = call(new JsBridge(page, page), "system.webView.close", "{}");
        assertEquals(0, closed.getInt("code"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNavigationWithoutDataIsRefused() throws Exception {
        // Passing the JSON literal null sends {"data":null}, and the navigation action refuses it
        // with code 3.
        JSONObject refused = call(bridge(), "system.navigation.toPage", "null");
        assertEquals(3, refused.getInt("code"));
    }
}
