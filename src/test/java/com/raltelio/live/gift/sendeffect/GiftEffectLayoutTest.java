/*
 * Checks that GiftEffectLayout plays a gift's SVGA effect from a file already in its cache. The
 * test writes a minimal SVGA zip to the path the layout gives for the gift URL, parses a
 * GiftNotifyModel naming that URL, and adds it to the layout. It then waits until the layout's
 * SVGAImageView holds an SVGADrawable. Finally it checks that the drawable's video width is the
 * 320 written into the file, which shows the cached file is the one that was parsed.
 */
package com.raltelio.live.gift.sendeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.raltelio.im.service.data.GiftNotifyModel;
import com.raltelio.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.json.JsonParser;

/** In the effect layout, a gift notification plays its SVGA effect from the effect cache. */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectLayoutTest {

    @Test
    public void aGiftNotificationPlaysItsSvgaEffect() throws Exception {
        String url = "https://media.example/gift/rose.svga";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set as the activity's content view so the layout is attached to a window.
        GiftEffectLayout layout = new GiftEffectLayout(host);
        host.setContentView(layout);
        // getLocalPath maps the URL to its cache file; writing that file first lets the effect be
        // read from disk.
        File cached = new File(layout.getLocalPath(url));
        Files.write(cached.toPath(), svga(320));
        GiftNotifyModel gift = JsonParser.INSTANCE.fromJson("{\"from\":{\"id\":7},\"gift\":{\"svga\":\"" + url + "\"}}",
                GiftNotifyModel.class);

        layout.addGift(gift);
        SVGAImageView svgaView = layout.findViewById(R.id.svgaView);
        waitFor(() -> svgaView.getDrawable() instanceof SVGADrawable);
        // An exact comparison (delta 0.0) works because the width comes straight from the viewBox
        // width in movie.spec.
        assertEquals(320.0, ((SVGADrawable) svgaView.getDrawable()).getVideoItem().getVideoSize().getWidth(), 0.0);
    }

    /** An SVGA 1.x file: a zip holding movie.spec. */
    private static byte[] svga(int width) throws Exception {
        // Builds the zip in memory: one movie.spec entry whose viewBox has width [width] and
        // height 300, with 40 frames at 20 fps and no images or sprites.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(("{\"movie\":{\"viewBox\":{\"width\":" + width + ",\"height\":300},\"fps\":20,\"frames\":40},"
                    + "\"images\":{},\"sprites\":[]}").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Polls every 20 ms, idling the main looper each time, and fails with "timed out" after ten
     * seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
