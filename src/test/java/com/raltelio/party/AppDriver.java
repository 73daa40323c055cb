package com.raltelio.party;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.raltelio.framework.utils.cache.UserCache;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StandInServer;

/**
 * Runs the app as a person would under Robolectric: the stand-in server on a free port (the
 * setting that ApiConfig reads points every host at it), the launcher, taps on what the screen
 * shows, and the screen written out as a PNG and its visible text.
 */
public final class AppDriver implements AutoCloseable {
    public final StandInServer server;
    /** The class name of every activity the app started, in order. */
    public final List<String> started = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();

    public AppDriver() throws IOException {
        // A fresh install: nothing stored by an earlier run of the app in this JVM.
        UserCache.INSTANCE.clear();
        // ARouter keeps the Application and the providers of the first app of this JVM (a test
        // without AppDriver leaves them too): they are dropped and this run's app is given.
        resetRouter();
        ARouter.init(RuntimeEnvironment.getApplication());
        // The manifest's androidx Startup initializers run as on a device (Robolectric creates no content provider itself).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.raltelio.party.androidx-startup");
        // The IM stand-in keeps the login of an earlier run, which the login screens take as a login in progress.
        NIMClient.getService(AuthService.class).logout();
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    public void launch() {
        opened.add(Robolectric.buildActivity(StartupActivity.class).setup().get());
        settle();
    }

    /** Runs the main looper until the network calls it waits for have answered. */
    public void settle() {
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= startNextActivity();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates the activity that the app started, as the system would; false when none waits. */
    private boolean startNextActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        started.add(intent.getComponent().getClassName());
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // An activity of the manifest that is not in this build yet: the start is recorded only.
            return true;
        }
        opened.add(Robolectric.buildActivity(type, intent).setup().get());
        return true;
    }

    /** The dialog on top, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity on top: the last one this run opened that is not finishing. */
    public Activity activity() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = activity();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** Taps the visible view whose text is [text] (the top window first). */
    public void tap(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\": " + visibleText());
    }

    /** Types into the field with the id named [idName] (as in R.id). */
    public void type(String idName, String text) {
        Activity activity = activity();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        EditText field = null;
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view instanceof EditText) {
                field = (EditText) view;
            }
        }
        if (field == null) {
            throw new AssertionError("no field " + idName);
        }
        field.setText(text);
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        return null;
    }

    /** The text of every visible TextView, window by window, one per line. */
    public String visibleText() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the screen to [name].png (each window drawn over the last) and [name].txt. */
    public void snapshot(File dir, String name) throws IOException {
        dir.mkdirs();
        List<View> roots = roots();
        View base = roots.isEmpty() ? null : roots.get(0);
        int width = base == null || base.getWidth() == 0 ? 320 : base.getWidth();
        int height = base == null || base.getHeight() == 0 ? 470 : base.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root != base) {
                canvas.drawColor(0x66000000);
            }
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, root == base ? 0 : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(dir, name + ".txt").toPath(), visibleText().getBytes(StandardCharsets.UTF_8));
    }

    private static void resetRouter() {
        try {
            for (String type : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        server.stop();
        System.clearProperty("party.server");
        resetRouter();
    }
}
