/*
 * Checks the launcher path across two launches in one test: the first MainActivity starts
 * IntroActivity and finishes itself, and the second shows the Noticeboard toolbar over a
 * NoticeFragment. Firebase is reset before the test as AppHost does for each process, and every
 * launched activity is closed after it. Launches go through AppHost.launch rather than launchMain,
 * because launchMain clears the first-run flag and would skip the intro.
 */
package com.pelsato.noticeboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.pelsato.noticeboard.activity.IntroActivity;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.fragment.NoticeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Before
    public void startFirebase() {
        AppHost.startFirebase();
    }

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    /** The second launch finds the first-run flag that the first one cleared. */
    private static MainActivity launch() {
        return AppHost.launch(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    @Test
    public void firstRunShowsIntroThenLaterRunsShowTheNotices() {
        MainActivity first = launch();
        // getNextStartedActivity pops the intent the first activity started, which must name
        // IntroActivity.
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity main = launch();
        assertEquals("Noticeboard", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(AppHost.shownFragment(main) instanceof NoticeFragment);
    }
}
