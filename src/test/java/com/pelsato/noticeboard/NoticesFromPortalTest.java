/*
 * Checks the whole path from the portal process to the main screen. PortalStandIn.start brings the
 * portal up and launchMain opens MainActivity. The test then polls until the list adapter holds
 * four items and compares their titles in the portal's own order.
 */
package com.pelsato.noticeboard;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsato.noticeboard.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NoticesFromPortalTest {

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    @Test
    public void mainScreenListsTheNoticesFromThePortal() throws Exception {
        PortalStandIn.start();
        MainActivity main = AppHost.launchMain().get();
        RecyclerView list = AppHost.shownList(main);
        // Polling the item count waits for the background fetch; the expected order is not
        // alphabetical, so the list keeps the order the portal sends.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4);

        assertEquals(Arrays.asList("Second semester examination timetable", "Library opening hours extended",
                "Registration deadline", "Inter-hall football final"), AppHost.titles(list));
    }
}
