package com.pelsato.noticeboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.pelsato.noticeboard.activity.IntroActivity;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.fragment.NoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Before
    public void startFirebase() {
        AppHost.startFirebase();
    }

    private ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void firstRunShowsIntroThenLaterRunsShowTheNotices() {
        MainActivity first = launch().get();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity main = launch().get();
        assertEquals("Noticeboard", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof NoticeFragment);
    }
}
