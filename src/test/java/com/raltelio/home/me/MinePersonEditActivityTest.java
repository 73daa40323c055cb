/*
 * Drives the profile edit screen against the test server: the name dialog and the city picker each
 * write through the server, and the asserts read the server's stored user or personal-info record.
 * Dialogs are found with ShadowDialog.getLatestDialog, so each is read right after the click that
 * opens it. Each test builds the activity and settles once so the profile load finishes first.
 */
package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing my name shows the server's profile and writes the new name back; an empty name is not sent; a city
 * chosen in the picker is written back.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePersonEditActivityTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000031", "旧名字");
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void aNewNameIsWrittenToTheServerAndAnEmptyOneIsNot() {
        MinePersonEditActivity activity = Robolectric.buildActivity(MinePersonEditActivity.class).setup().get();
        home.settle();
        TextView name = activity.findViewById(R.id.tvName);
        // The first load comes from the server profile created under the initial name in setUp.
        assertEquals("旧名字", name.getText().toString());

        activity.findViewById(R.id.itemName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etName);
        // An empty name is submitted first; the server's nickname must keep the old value after
        // it.
        field.setText("");
        dialog.findViewById(R.id.tvSumbit).performClick();
        home.settle();
        assertEquals("旧名字", home.user.nickname);

        // The same dialog stays open and usable after the empty submit, so the second attempt
        // reuses its field and button.
        field.setText("新名字");
        dialog.findViewById(R.id.tvSumbit).performClick();
        home.settle();
        assertEquals("新名字", home.user.nickname);
        assertEquals("新名字", name.getText().toString());
    }

    @Test
    public void aCityChosenInThePickerIsWrittenToTheServer() throws Exception {
        MinePersonEditActivity activity = Robolectric.buildActivity(MinePersonEditActivity.class).setup().get();
        home.settle();
        // The picker's positive button is pressed without changing the selection, so its default
        // choice is what gets written.
        activity.findViewById(R.id.itemCity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waits because the write and the label update finish asynchronously; contentEquals
        // compares the label's CharSequence directly.
        AppDriver.waitFor(() -> "广东广州".contentEquals(((TextView) activity.findViewById(R.id.tvCity)).getText()));
        // The server keeps the city as a nested JSON object inside the user's personal-info entry,
        // keyed by user id.
        assertEquals("广州", home.server.state.home.personalInfo.get(home.user.id).getAsJsonObject("city").get("city").getAsString());
    }
}
