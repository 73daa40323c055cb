/*
 * Drives FileExplorerActivity by tapping rows in its file list and checks the text and database
 * viewers it opens. Each test first writes its data: a text file under the files directory, or a
 * SQLite database with a gift table. start then launches the activity, and tapRow walks down from
 * the app's data directory to the item. settle runs main-looper work, lays the content out at 1080
 * by 1920 and sleeps briefly. This is needed because tapRow reads only the row views that the
 * laid-out RecyclerView has created.
 */
package com.raltelio.framework.utils.debug.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.raltelio.framework.R;
import com.raltelio.framework.utils.context.ActivityHolder;
import com.raltelio.framework.utils.debug.explorer.db.TextContentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The debug file explorer walks into the app's directories and opens a text file and a database. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {
    private Context app;
    private FileExplorerActivity activity;

    @Before
    public void openExplorer() {
        app = RuntimeEnvironment.getApplication();
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void walksIntoTheFilesDirAndShowsATextFileLineByLine() throws Exception {
        // Two lines, each ending in a newline; the viewer must show them as exactly two items,
        // with no empty third item.
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "notes.txt"))) {
            writer.write("first line\nsecond line\n");
        }
        start();
        // The first row to tap is the app's data directory, the parent of files, named as the file
        // system names it.
        tapRow(app.getFilesDir().getParentFile().getName());
        tapRow("files");
        tapRow("notes.txt");

        RecyclerView textList = activity.findViewById(R.id.textList);
        TextContentAdapter adapter = (TextContentAdapter) textList.getAdapter();
        // The lines load later, so settle is repeated up to 50 times until both lines are in the
        // adapter.
        for (int i = 0; i < 50 && adapter.items.size() < 2; i++) settle();
        assertEquals(Arrays.asList("first line", "second line"), adapter.items);
    }

    @Test
    public void opensADatabaseAndShowsTheRowsOfATappedTable() {
        // Creates the database at the app's database path, making its directory first. It is
        // closed before the explorer opens it.
        File db = app.getDatabasePath("party_debug.db");
        db.getParentFile().mkdirs();
        SQLiteDatabase sqLite = SQLiteDatabase.openOrCreateDatabase(db, null);
        sqLite.execSQL("CREATE TABLE gift (id INTEGER, name TEXT)");
        sqLite.execSQL("INSERT INTO gift VALUES (?, ?)", new Object[]{1, "rose"});
        sqLite.execSQL("INSERT INTO gift VALUES (?, ?)", new Object[]{2, "car"});
        sqLite.close();
        start();
        tapRow(app.getFilesDir().getParentFile().getName());
        tapRow("databases");
        tapRow("party_debug.db");

        ListView tables = activity.findViewById(R.id.lv_table_name);
        List<Object> names = new ArrayList<>();
        // Collects the table names from the list's adapter, and the click goes to the position
        // where gift sits in that list.
        for (int i = 0; i < tables.getAdapter().getCount(); i++) names.add(tables.getAdapter().getItem(i));
        assertTrue(names.toString(), names.contains("gift"));
        tables.performItemClick(null, names.indexOf("gift"), 0);
        SmartTable<?> table = activity.findViewById(R.id.table);
        assertEquals(View.VISIBLE, table.getVisibility());
        // The titles follow the table's columns in order, and column 1 holds the names in insert
        // order.
        assertEquals(Arrays.asList("id", "name"), table.getTableData().getTitles());
        assertEquals(Arrays.asList("rose", "car"), table.getTableData().getColumns().get(1));
    }

    private void start() {
        activity = Robolectric.buildActivity(FileExplorerActivity.class).setup().visible().get();
        settle();
    }

    /**
     * Only rows currently laid out as children are searched, so the target must fit within the
     * 1920-pixel-high layout. A missing name fails with the list of names that were shown.
     */
    private void tapRow(String name) {
        RecyclerView list = activity.findViewById(R.id.fileList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String rowName = ((TextView) row.findViewById(R.id.name)).getText().toString();
            shown.add(rowName);
            if (rowName.equals(name)) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not among " + shown);
    }

    /**
     * idle runs the queued main-thread work. The exact measure and layout give the lists a size so
     * that they create row views. The short sleep gives other threads time before the next settle,
     * and an interrupt is restored rather than lost.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(android.R.id.content).measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.findViewById(android.R.id.content).layout(0, 0, 1080, 1920);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
