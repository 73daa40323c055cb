/*
 * Round-trips LiveRoomAudienceParseModel through an Android Parcel under Robolectric and checks
 * that its data comes back whole. This is done both for an event that Gson parsed from JSON and
 * for one built with no data.
 */
package com.raltelio.room.liveroom.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The top-audience event survives a parcel: its audience is written inline after a marker and read back. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudienceParseModelTest {

    private static LiveRoomAudienceParseModel throughParcel(LiveRoomAudienceParseModel model) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the parcel; rewinding to 0 lets the creator
        // read from the start.
        parcel.setDataPosition(0);
        LiveRoomAudienceParseModel read = LiveRoomAudienceParseModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void theAudienceIsReadBackFromTheParcel() {
        LiveRoomAudienceParseModel model = new Gson().fromJson(
                "{\"action\":\"live.room_top_audience\",\"data\":{\"count\":3,\"audienceCount\":3,"
                        + "\"ranks\":[{\"uid\":5,\"nickname\":\"Amber\",\"rank\":1}]}}",
                LiveRoomAudienceParseModel.class);

        LiveRoomAudienceParseModel read = throughParcel(model);

        assertEquals(Integer.valueOf(3), read.getData().getCount());
        assertEquals("Amber", read.getData().getRanks().get(0).getNickName());
        // This check leans on the model's equals, which covers whatever fields it compares, beyond
        // the two read above.
        assertEquals(model, read);
    }

    @Test
    public void anEventWithoutAudienceReadsBackWithoutIt() {
        LiveRoomAudienceParseModel read = throughParcel(new LiveRoomAudienceParseModel("live.room_top_audience", null));

        // Null data must come back as null, not as an empty object.
        assertNull(read.getData());
    }
}
