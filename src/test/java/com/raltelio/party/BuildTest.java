/*
 * Checks that the startup layout inflates from the built resources under Robolectric. The
 * FrameLayout serves only as the parent for inflation, and a non-null background shows that the
 * layout's drawable resolved.
 */
package com.raltelio.party;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ui.inflate.ViewInflaterKt;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void inflatesTheStartupLayoutFromTheBuiltResources() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = ViewInflaterKt.inflate(parent, R.layout.activity_startup);
        assertNotNull(view.getBackground());
    }
}
