/*
 * Walks the waiter application screen through its steps, with the server's per-user application
 * record deciding which step fragment the activity shows. setUp makes a fresh server and keeps a
 * handle to the signed-in user's application, so a test can set examStatus before open and read
 * the server's copy after each action. Every click goes through tap, which settles the server so
 * the step that follows an answer is in place before the next assert. The current step is the
 * fragment in the layFragment container.
 */
package com.raltelio.home.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.home.view.WaiterVoiceView;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.WaiterRoutes;

/** The waiter application, each step as the server's examStatus picks it. */
@RunWith(RobolectricTestRunner.class)
public class WaiterApplyActivityTest {
    private HomeTestServer home;
    /**
     * The server's record for the signed-in user; tests set examStatus and other fields on it
     * before opening and read it back after submits.
     */
    private WaiterRoutes.Application application;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000021", "申请人");
        application = WaiterRoutes.of(home.server).of(home.user.id);
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Builds the activity and settles so the first status request has picked the step before the
     * caller looks.
     */
    private WaiterApplyActivity open() {
        WaiterApplyActivity activity = Robolectric.buildActivity(WaiterApplyActivity.class).setup().get();
        home.settle();
        return activity;
    }

    /**
     * The step is whichever fragment sits in the container; the tests tell steps apart with
     * instanceof.
     */
    private static Fragment step(WaiterApplyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layFragment);
    }

    /**
     * Click, then settle, so any request the click made is answered before the caller reads state.
     */
    private void tap(View view) {
        view.performClick();
        home.settle();
    }

    @Test
    public void theServersExamStatusPicksTheStep() {
        application.examStatus = WaiterRoutes.UNION_REVIEW;
        WaiterApplyActivity activity = open();
        assertTrue(step(activity) instanceof ApplyWaiterCheckFragment);
        assertEquals("请等待公会审核", ((TextView) activity.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void theRealNameStepVerifiesWithTheSmsCode() {
        // A new application record opens on the real-name step.
        WaiterApplyActivity activity = open();
        assertTrue(step(activity) instanceof ApplyWaiterNameFragment);
        ((EditText) activity.findViewById(R.id.tvName)).setText("张三");
        ((EditText) activity.findViewById(R.id.tvId)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.tvPhone)).setText("13700000021");
        tap(activity.findViewById(R.id.tvVerity));
        // The server keeps each code it sends under a key made of the purpose and the phone
        // number, so the test reads it back instead of receiving an SMS.
        String code = home.server.state.smsCodes.get("ANCHOR_APPLY:13700000021");
        assertNotNull("the server sent no code", code);
        ((EditText) activity.findViewById(R.id.tvCode)).setText(code);
        tap(activity.findViewById(R.id.itemLogin));

        assertEquals(WaiterRoutes.APPLY, application.examStatus);
        assertEquals("5byg5LiJ", application.realName);
        assertTrue(step(activity) instanceof ApplyWaiterApplyFragment);
    }

    @Test
    public void aWrongSmsCodeKeepsTheRealNameStep() {
        WaiterApplyActivity activity = open();
        ((EditText) activity.findViewById(R.id.tvName)).setText("张三");
        ((EditText) activity.findViewById(R.id.tvId)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.tvPhone)).setText("13700000021");
        ((EditText) activity.findViewById(R.id.tvCode)).setText("0000");
        // The code was typed without a verify tap, so the server has no code to match it.
        tap(activity.findViewById(R.id.itemLogin));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The status stays at the real-name step, so the wrong code changed nothing on the server.
        assertEquals(WaiterRoutes.REAL_NAME, application.examStatus);
        assertTrue(step(activity) instanceof ApplyWaiterNameFragment);
    }

    @Test
    public void aVoiceSampleUnderAUnionFromTheServerIsSubmitted() throws Exception {
        // The only union on the server, so it is row 0 of the search list.
        WaiterRoutes.Broker union = new WaiterRoutes.Broker();
        union.id = 7;
        union.name = "星光公会";
        WaiterRoutes.of(home.server).brokers.add(union);
        application.examStatus = WaiterRoutes.APPLY;
        WaiterApplyActivity activity = open();
        assertTrue(step(activity) instanceof ApplyWaiterApplyFragment);

        tap(activity.findViewById(R.id.waiterType));
        // The type dialog's voice choice; the later assert expects showType 1 after it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvVoice));
        tap(activity.findViewById(R.id.tvUnion));
        SearchPartyUnionFragment search = (SearchPartyUnionFragment)
                step(activity).getChildFragmentManager().findFragmentByTag("SearchPartyUnionFragment");
        RecyclerView list = search.getAdapter().getRecyclerView();
        // An exact size lets the list bind its rows, so row 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("星光公会", ((TextView) activity.findViewById(R.id.tvUnion)).getText().toString());

        // The recorder's part: a recording on disk, reported as chosen.
        File recording = File.createTempFile("voice", ".aac");
        // Four bytes give the upload a non-empty file to send.
        Files.write(recording.toPath(), new byte[]{1, 2, 3, 4});
        WaiterVoiceView voice = activity.findViewById(R.id.audioView);
        // Sets the path that the submit uploads, then fires the selection callback the recorder
        // would, which is what enables submitting.
        voice.setMAudioPath(recording.getAbsolutePath());
        voice.getOnAudioSelected().invoke(true);
        home.settle();
        // The disabled cover is hidden once a type, a union and a recording are chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.itemSumbitDisable).getVisibility());
        tap(activity.findViewById(R.id.itemSumbit));

        assertEquals(WaiterRoutes.UNION_REVIEW, application.examStatus);
        assertEquals(7, application.brokerId);
        assertEquals(1, application.showType);
        // The server stores the upload under the last path segment of the wave URL, so the record
        // must point at a file it actually received.
        assertTrue(home.server.state.files.containsKey(application.wave.substring(application.wave.lastIndexOf('/') + 1)));
    }

    @Test
    public void acceptingTheUnionsRateMakesAWaiter() throws Exception {
        // Starts at the rate confirmation step with the union's offer already on the record.
        application.examStatus = WaiterRoutes.RATE_TO_CONFIRM;
        application.applyId = "apply-1";
        application.profitRateTypeDes = "流水分成";
        application.preProfitRate = 12.5f;
        WaiterApplyActivity activity = open();
        assertTrue(step(activity) instanceof ApplyWaiterConfirmFragment);
        // The mode label joins a caption and the offer's type description with two spaces.
        assertEquals("分成模式  流水分成", ((TextView) activity.findViewById(R.id.tvMode)).getText().toString());

        tap(step(activity).requireView().findViewById(R.id.tvConfirm));
        Dialog reconfirm = ShadowDialog.getLatestDialog();
        // Confirming without the typed phrase is refused with a toast and leaves the status
        // unchanged.
        tap(reconfirm.findViewById(R.id.tvConfirm));
        assertEquals("请输入我确认", ShadowToast.getTextOfLatestToast());
        assertEquals(WaiterRoutes.RATE_TO_CONFIRM, application.examStatus);

        ((EditText) reconfirm.findViewById(R.id.tvMsg)).setText("我确认");
        Thread.sleep(1100); // the click debounce of the same button
        tap(reconfirm.findViewById(R.id.tvConfirm));
        // With the phrase typed, confirming approves the application on the server and updates the
        // user's role there.
        assertEquals(WaiterRoutes.APPROVED, application.examStatus);
        assertEquals(1, home.user.role);
    }
}
