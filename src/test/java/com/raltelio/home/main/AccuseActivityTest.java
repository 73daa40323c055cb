/*
 * Drives the report screen through a refused and then an accepted submit. Setup signs in a
 * reporter through HomeTestServer. The test first submits with no type, expecting a toast and no
 * stored report. It then picks a type from the bottom sheet, found by walking the dialog's views
 * from its title, fills the description and submits again. Last, it checks the report the server
 * stored and that the activity is finishing.
 */
package com.raltelio.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.HomeRoutes;

/** A report with a chosen type and a description reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AccuseActivityTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000041", "举报人");
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aReportWithATypeAndADescriptionReachesTheServer() {
        AccuseActivity activity = Robolectric.buildActivity(AccuseActivity.class).setup().get();
        // Submitting before a type is picked must only show a toast; the empty reports list
        // confirms nothing was sent.
        activity.findViewById(R.id.btn_accuse).performClick();
        home.settle();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(home.server.state.home.reports.isEmpty());

        activity.findViewById(R.id.laySelect).performClick();
        // The sheet lists the types under its title in AccuseType's order (their names are blank strings); the second is type 1.
        ViewGroup sheet = (ViewGroup) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择举报类型").getParent();
        List<View> types = new ArrayList<>();
        // Starting at index 1 skips the sheet's first child, which the count of 4 takes to be the
        // title; the other TextView children are the types.
        for (int i = 1; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i) instanceof TextView) {
                types.add(sheet.getChildAt(i));
            }
        }
        assertEquals(4, types.size());
        types.get(1).performClick();
        ((EditText) activity.findViewById(R.id.et_accuse_desc)).setText("发布低俗内容");
        // The second submit has both a type and a description, so it goes to the server; settle
        // waits for its answer.
        activity.findViewById(R.id.btn_accuse).performClick();
        home.settle();

        assertEquals(1, home.server.state.home.reports.size());
        HomeRoutes.Report report = home.server.state.home.reports.get(0);
        assertEquals(home.user.id, report.reporterId);
        assertEquals(1, report.reportType);
        assertEquals("发布低俗内容", report.description);
        // No pictures were added, so the report carries an empty list.
        assertEquals(0, report.pictures.size());
        // The screen finishes itself after a successful report.
        assertTrue(activity.isFinishing());
    }
}
