/*
 * Tests the main screen's navigation drawer, options menu, about and rate-us actions, settings
 * screen, back-button order and ad banner, each on a MainActivity that AppHost.loadedMain has
 * brought to its first list. Navigation results are read from the shadow activity's next started
 * intent, shares through AppHost.sharedText, and topic subscriptions from a preference queue in
 * the appid file. Drawer helpers open the drawer without animation and then step its closing slide
 * by hand. After each test every activity AppHost launched is closed.
 */
package com.pelsato.noticeboard;

import static com.pelsato.noticeboard.AppHost.idle;
import static com.pelsato.noticeboard.AppHost.loadedMain;
import static com.pelsato.noticeboard.AppHost.sharedText;
import static com.pelsato.noticeboard.AppHost.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.fragment.NoticeFragment;
import com.pelsato.noticeboard.fragment.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuSettingsTest {

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    /** Lets the drawer's slide run; Robolectric draws no frames, so this does their computeScroll. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms come to about one second; each computeScroll advances the drawer's
        // slide as a drawn frame would.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Opens the drawer, picks an entry, and says whether the drawer closed again. */
    private static boolean pickInDrawer(MainActivity main, int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once; only the closing that the
        // picked entry causes needs settle.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle(drawer);
        // True only when the entry's handler closed the drawer; a drawer still open after settle
        // gives false.
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    private static String opened(MainActivity main) {
        // getNextStartedActivity pops the intent, so each call reads one navigation; the tests
        // read it right after every pick so no older intent is read instead.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    private static String topicQueue(MainActivity main) {
        // Returns the queue string, empty when nothing is queued yet; as the assertions show, each
        // operation is appended after a comma, e.g. ",S!all_devices".
        return main.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
    }

    private static void clickSetting(MainActivity main, String title) {
        // The cast fails unless the settings fragment is the one shown, so settings must be open
        // before this is called.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                AppHost.shownFragment(main);
        RecyclerView rows = settings.getListView();
        // Only rows currently laid out are searched, so a setting scrolled off screen ends in the
        // No setting error.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowTitle = rows.getChildAt(i).findViewById(android.R.id.title);
            if (title.contentEquals(rowTitle.getText())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No setting " + title);
    }

    @Test
    public void drawerEntriesOpenTheirPagesAndCloseTheDrawer() throws Exception {
        MainActivity main = loadedMain();
        // The handbook and contact entries come back as the data string of the started intent.
        assertTrue(pickInDrawer(main, R.id.nav_student_guide));
        assertEquals("https://site.example/wp-content/uploads/2020/01/CAMPUS_UNDERGRADUATE_STUDENT_HANDBOOK.pdf", opened(main));
        assertTrue(pickInDrawer(main, R.id.nav_contact_us));
        assertEquals("https://wa.me/233241234567?text=About Campus Notice Board: \n", opened(main));
        assertTrue(pickInDrawer(main, R.id.nav_share));
        assertEquals("Campus Notice Board \nhttps://links.example/nb", sharedText(main));
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // share takes its no-client path and shows the toast; it is turned off again so later
        // starts are recorded.
        shadowOf(main.getApplication()).checkActivities(true);
        // The return value is ignored here because only the toast is checked.
        pickInDrawer(main, R.id.nav_share);
        assertTrue(ShadowToast.showedToast("There no client to handle share."));
        shadowOf(main.getApplication()).checkActivities(false);

        assertTrue(pickInDrawer(main, R.id.nav_authors_page));
        AlertDialog authors = (AlertDialog) ShadowDialog.getLatestDialog();
        // The authors dialog's positive button shares the about page link.
        authors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://site.example/about", sharedText(main));
        // With fullscreen_preference false, the authors entry is expected to put a WebViewFragment
        // in the frame instead.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("fullscreen_preference", false).commit();
        pickInDrawer(main, R.id.nav_authors_page);
        assertTrue(AppHost.shownFragment(main) instanceof WebViewFragment);
    }

    @Test
    public void rateUsOpensTheMarketOrElseTheStorePage() throws Exception {
        MainActivity main = loadedMain();
        shadowOf(main).clickMenuItem(R.id.menu_rate_us);
        assertEquals("market://details?id=com.pelsato.noticeboard", opened(main));

        String store = "https://play.google.com/store/apps/details?id=com.pelsato.noticeboard";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "browser.example.Browser";
        // Only the store page resolves; with checkActivities on, the market intent can no longer
        // start, and the next click must fall back to the store link.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.menu_rate_us);
        assertEquals(store, opened(main));
    }

    @Test
    public void aboutDialogNamesTheAppAndItsButtonsOpenContactPolicyOrClose() throws Exception {
        MainActivity main = loadedMain();
        String[] expected = {"https://api.whatsapp.com/send?phone=233241234567&text=About Noticeboard",
                "https://software.vendor.example/noticeboard_privacy_policy.html"};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        // One round per button, reopening the dialog each time: positive and neutral open the two
        // expected links, and for negative, i = 2, there is no link to check, only that the dialog
        // closed.
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(main).clickMenuItem(R.id.action_about);
            AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Noticeboard", ((TextView) about.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The message is about_msg formatted with version 1.4.9.
            assertEquals(main.getString(R.string.about_msg, "1.4.9"),
                    ((TextView) about.findViewById(android.R.id.message)).getText().toString());
            about.getButton(buttons[i]).performClick();
            idle();
            assertFalse(about.isShowing());
            if (i < expected.length) {
                assertEquals(expected[i], opened(main));
            }
        }
    }

    @Test
    public void settingsSubscribeToTopicsAndSwitchTheListLayout() throws Exception {
        // Comments notifications are set off before launch, so startup queues only the all-devices
        // subscribe.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("notification_comments", false).commit();
        MainActivity main = loadedMain();
        assertEquals(",S!all_devices", topicQueue(main));

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        idle();
        // Comments on then New notices off appends a comments subscribe and an all_devices
        // unsubscribe, and SettingsFragment logs the unsubscribe.
        clickSetting(main, "Comments");
        clickSetting(main, "New notices");
        assertEquals(",S!all_devices,S!comments,U!all_devices", topicQueue(main));
        assertTrue(ShadowLog.getLogsForTag("SettingsFragment").stream()
                .anyMatch(log -> log.msg.equals("onPreferenceChange: unSubscribing false")));

        // After one tap on the grid switch and back, the notice list's layout manager must not be
        // a GridLayoutManager.
        clickSetting(main, "Show notices in a grid");
        main.onBackPressed();
        idle();
        assertFalse(shownList(main).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenPopsOrLeaves() throws Exception {
        MainActivity main = loadedMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Back order under test: an open drawer closes first, then an expanded search collapses,
        // then settings gives way to NoticeFragment, and only then does back finish the activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Closing the drawer slides, so settle must run before isDrawerOpen can report false.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.app_bar_search).getActionView();
        search.setIconified(false);
        main.onBackPressed();
        assertTrue(search.isIconified());

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        idle();
        main.onBackPressed();
        idle();
        assertTrue(AppHost.shownFragment(main) instanceof NoticeFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adBannerLoadsFollowsTheLifecycleAndHidesAtTheListsBottom() throws Exception {
        PortalStandIn.start();
        // Launched by hand rather than through loadedMain to keep the controller for the lifecycle
        // calls at the end.
        ActivityController<MainActivity> controller = AppHost.launchMain();
        MainActivity main = controller.get();
        AppHost.waitUntil(() -> shownList(main).getAdapter().getItemCount() > 0);
        AdView banner = main.findViewById(R.id.adView);
        AtomicInteger failedLoads = new AtomicInteger();
        // The listener is set after launch, so only failed loads reported after this point are
        // counted; the test waits for one after opening settings.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                failedLoads.incrementAndGet();
            }
        });
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        AppHost.waitUntil(() -> failedLoads.get() == 1);
        main.onBackPressed();
        idle();

        RecyclerView list = shownList(main);
        // The 10,000 px jump reaches the list's bottom, and the 1 px smooth scroll gives the list
        // a further scroll at that position before the banner is checked hidden.
        list.scrollBy(0, 10_000);
        list.smoothScrollBy(0, 1);
        assertEquals(View.GONE, banner.getVisibility());
        // Two idle seconds let the pending smooth scroll finish before scrolling back to the top,
        // where the banner must show again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollBy(0, -10_000);
        list.smoothScrollBy(0, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Runs pause, resume, pause, stop and destroy in order so the activity and its banner go
        // through each lifecycle step.
        controller.pause().resume().pause().stop().destroy();
    }
}
