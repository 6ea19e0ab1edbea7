/*
 * Drives MainActivity under Robolectric against the portal process that PortalStandIn starts,
 * checking how notices are fetched, cached, shown, searched, saved, shared and opened. Most tests
 * get a running activity from AppHost.loadedMain and act on its views through the small helpers
 * below. They then wait with waitUntil or idle, so that background loads and posted work have
 * reached the main looper before asserting. PortalStandIn.replace swaps or removes one portal data
 * file inside try-with-resources, which puts the file back even when an assertion fails.
 * NewsDatabase and AppPreferences outlive a single launch within a test, and AppHost.closeLaunched
 * runs after every test.
 */
package com.pelsato.noticeboard;

import static com.pelsato.noticeboard.AppHost.alertDialog;
import static com.pelsato.noticeboard.AppHost.clickPopupEntry;
import static com.pelsato.noticeboard.AppHost.idle;
import static com.pelsato.noticeboard.AppHost.loadedMain;
import static com.pelsato.noticeboard.AppHost.sharedText;
import static com.pelsato.noticeboard.AppHost.shownFragment;
import static com.pelsato.noticeboard.AppHost.shownList;
import static com.pelsato.noticeboard.AppHost.titles;
import static com.pelsato.noticeboard.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.adapter.TabPagerAdapter;
import com.pelsato.noticeboard.fragment.WebViewFragment;
import com.pelsato.noticeboard.model.Officer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every test runs on a 360 by 1600 dp screen, and tests that read getChildAt(0) of a list need
 * that row laid out at this size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NoticeJobsTest {
    /**
     * Title of the first notice in the portal's data, which tests expect at the top of the notices
     * list, in the saved list and in shared text.
     */
    private static final String TIMETABLE = "Second semester examination timetable";

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; the idle afterwards lets the
     * click's effects, such as a share or a fragment change, run before the caller asserts.
     */
    private static void clickDialogButton(MainActivity main, int which) {
        ((AlertDialog) alertDialog(main).getDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Runs the drawer item's menu action directly, as a tap would, then idles so the fragment swap
     * and toolbar title change are done.
     */
    private static void selectDrawerItem(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * The search box is the action view of the toolbar's app_bar_search item, so it is only
     * reachable once the toolbar menu has been inflated.
     */
    private static SearchView search(MainActivity main) {
        return (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
    }

    private static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void noticesLoadIntoTheListTheCacheThePreferencesAndTheHeader() throws Exception {
        MainActivity main = loadedMain();
        assertTrue(shownList(main).getLayoutManager() instanceof GridLayoutManager);
        // The cache may be written after loadedMain returns, so the test polls for it instead of
        // reading at once.
        waitUntil(() -> new NewsDatabase(main).getNews("notice") != null);
        assertEquals(4, new NewsDatabase(main).getNews("notice").size());

        // Officers come back as one flat list: header rows carry a category and the rows after a
        // header carry names, so the five entries are two headers plus three officers.
        AppPreferences preferences = new AppPreferences(main);
        assertEquals("233241234567", preferences.getContactPhone());
        assertEquals("Registry", preferences.getOffices().get(0).getOffice());
        assertEquals("Academic calendar", preferences.getDownloadResources().get(0).getTitle());
        List<Officer> officers = preferences.getOfficers();
        assertEquals(5, officers.size());
        assertTrue(officers.get(0).isHeader() && officers.get(3).isHeader());
        assertEquals(Arrays.asList("STUDENT LEADERS", "Ama Mensah", "Kofi Owusu", "MANAGEMENT"),
                Arrays.asList(officers.get(0).getCategory(), officers.get(1).getOfficerName(),
                        officers.get(2).getOfficerName(), officers.get(3).getCategory()));

        // Two important notices, topped up with the others of the first three; the timer has moved it on.
        ViewPager header = main.findViewById(R.id.pager);
        assertEquals(3, header.getAdapter().getCount());
        assertEquals(1, header.getCurrentItem());
        ((TabPagerAdapter) header.getAdapter()).getItem(1).getView().findViewById(R.id.main_view).performClick();
        // Tapping the header page opens the notice dialog, and its positive button shares the
        // link; p=103 shows that page 1 holds notice 103.
        idle();
        clickDialogButton(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://site.example/?p=103", sharedText(main));
    }

    @Test
    public void theHeaderStopsTurningOnceTheScreenIsClosed() throws Exception {
        PortalStandIn.start();
        ActivityController<MainActivity> controller = AppHost.launchMain();
        ViewPager header = controller.get().findViewById(R.id.pager);
        waitUntil(() -> header.getAdapter() != null);
        // Back, then pause, stop and destroy end the activity; the short sleep and idle let
        // anything posted during teardown run before the position is sampled.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(200);
        idle();
        int shown = header.getCurrentItem();
        // Another 5.5 seconds of real time plus an idle gives a still-running timer its chance to
        // move the page, so an unchanged position shows it was stopped.
        Thread.sleep(5500);
        idle();
        assertEquals(shown, header.getCurrentItem());
    }

    @Test
    public void serverDownShowsTheCachedNoticesOrSaysTheListIsEmpty() throws Exception {
        PortalStandIn.start();
        // With notices.json removed, the portal answers that path with an error; with no cache
        // yet, the activity shows the load-failure toast, then says the content is empty and shows
        // no rows.
        try (AutoCloseable down = PortalStandIn.replace("notices.json", null)) {
            MainActivity main = AppHost.launchMain().get();
            waitUntil(() -> ShadowToast.showedToast("Problem loading from online: "));
            assertTrue(ShadowToast.showedToast("Content is empty"));
            assertEquals(0, shownList(main).getAdapter().getItemCount());
        }
        // A normal launch fills the NewsDatabase cache that the offline launch below falls back
        // to.
        MainActivity online = loadedMain();
        waitUntil(() -> new NewsDatabase(online).getNews("notice") != null);
        // Clearing recorded toasts means the next wait can only be met by the offline launch's own
        // failure toast.
        ShadowToast.reset();
        try (AutoCloseable down = PortalStandIn.replace("notices.json", null)) {
            MainActivity offline = AppHost.launchMain().get();
            waitUntil(() -> ShadowToast.showedToast("Problem loading from online: "));
            // Although the fetch failed, the four cached notices are listed.
            assertEquals(4, shownList(offline).getAdapter().getItemCount());
        }
    }

    @Test
    public void theServersAlertShowsOnceAndAgainWhenItChanges() throws Exception {
        PortalStandIn.start();
        ActivityController<MainActivity> controller = AppHost.launchMain();
        waitUntil(() -> alertDialog(controller.get()) != null);
        // Recreating the activity, as a configuration change does, must still show the alert
        // dialog with the server's alert HTML in its WebView.
        controller.recreate();
        idle();
        WebView page = alertDialog(controller.get()).getDialog().findViewById(R.id.alert_webview);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Examinations start on Monday"));

        // Notices that arrive once the screen has stopped leave the alert for the next start.
        AppPreferences preferences = new AppPreferences(controller.get());
        // With the alert marked unread, notices delivered while the activity is stopped must leave
        // it unread, so the next launch still shows the dialog.
        preferences.setAlertRead(false);
        controller.pause().stop();
        controller.get().onNewsLoaded(Collections.emptyList());
        assertFalse(preferences.isAlertRead());
        assertNotNull(alertDialog(loadedMain()));

        // Once shown on that launch the alert counts as read, so a further launch with the same
        // alert shows no dialog.
        assertNull(alertDialog(loadedMain()));

        // A changed alert.json is shown again even though the earlier alert was read; the JSON
        // string value becomes the WebView's HTML unchanged.
        try (AutoCloseable alert = PortalStandIn.replace("alert.json", "\"<p>Fees are due on Friday.</p>\"")) {
            MainActivity changed = loadedMain();
            page = alertDialog(changed).getDialog().findViewById(R.id.alert_webview);
            assertEquals("<p>Fees are due on Friday.</p>", shadowOf(page).getLastLoadData().data);
        }
    }

    @Test
    public void websiteNewsComesFromTheFeedAndBackReturnsToTheNotices() throws Exception {
        MainActivity main = loadedMain();
        // The news drawer item replaces the list with items from the website feed, retitles the
        // toolbar and caches them under web_news.
        selectDrawerItem(main, R.id.nav_news);
        waitUntil(() -> titles(shownList(main)).contains("Graduation ceremony photos"));
        assertEquals("Website News", title(main));
        waitUntil(() -> new NewsDatabase(main).getNews("web_news") != null);

        // Back from the news list returns to the notices with the Noticeboard title instead of
        // leaving the activity.
        main.onBackPressed();
        waitUntil(() -> titles(shownList(main)).contains(TIMETABLE));
        assertEquals("Noticeboard", title(main));
    }

    @Test
    public void refreshFetchesTheNoticesAgainAndReloadsAShownPage() throws Exception {
        MainActivity main = loadedMain();
        // With the portal serving a single notice, the refresh menu item must fetch again and
        // replace the list with exactly that title.
        try (AutoCloseable one = PortalStandIn.replace("notices.json",
                "[{\"postID\": 9, \"title\": \"Campus closed on Monday\"}]")) {
            shadowOf(main).clickMenuItem(R.id.menu_refresh);
            waitUntil(() -> titles(shownList(main)).equals(Collections.singletonList("Campus closed on Monday")));
        }

        // Once a page is shown full screen, the same refresh item reloads its WebView, recorded
        // exactly once.
        main.onFullScreenRequested("https://site.example/about");
        idle();
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        WebView page = shownFragment(main).getView().findViewById(R.id.webview);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void searchFindsAPostIdOrTextIgnoringCaseAndAnEmptyQueryBringsAllBack() throws Exception {
        MainActivity main = loadedMain();
        SearchView search = search(main);
        RecyclerView list = shownList(main);

        // Calling the protected performFiltering through reflection computes a result without
        // publishing it, so the list still shows four rows; only setQuery carries the filter
        // through to the list.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) list.getAdapter()).getFilter(), "103");
        assertEquals(4, list.getAdapter().getItemCount());
        // A post id query keeps just that notice, here 103 for Registration deadline.
        search.setQuery("103", false);
        waitUntil(() -> titles(list).equals(Collections.singletonList("Registration deadline")));
        // Text matching ignores case: LIBRARY finds Library opening hours extended.
        search.setQuery("LIBRARY", false);
        waitUntil(() -> titles(list).equals(Collections.singletonList("Library opening hours extended")));
        // An empty query restores all four notices.
        search.setQuery("", false);
        waitUntil(() -> titles(list).size() == 4);
    }

    @Test
    public void aTappedNoticeOpensInTheDialogOrStraightInTheWebView() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView list = shownList(main);
        // The first row's click_view opens the notice dialog, and its positive button shares the
        // post link, p=101 for the first notice.
        list.getChildAt(0).findViewById(R.id.click_view).performClick();
        idle();
        clickDialogButton(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://site.example/?p=101", sharedText(main));

        list.getChildAt(0).findViewById(R.id.click_view).performClick();
        idle();
        // The negative button opens the same notice in a WebViewFragment instead.
        clickDialogButton(main, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shownFragment(main) instanceof WebViewFragment);

        main.onBackPressed();
        idle();
        // With fullscreen_preference off, a tap goes straight to the WebViewFragment without a
        // dialog click; commit writes the value before the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("fullscreen_preference", false).commit();
        shownList(main).getChildAt(0).findViewById(R.id.click_view).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof WebViewFragment);
    }

    @Test
    public void aSavedNoticeIsListedOnceAndCanBeDeleted() throws Exception {
        MainActivity main = loadedMain();
        // Saving the first notice twice through popup entry 1 must store it only once.
        for (int i = 0; i < 2; i++) {
            shownList(main).getChildAt(0).findViewById(R.id.menu_image_view).performClick();
            clickPopupEntry(1);
        }
        assertEquals(1, new NewsDatabase(main).getSavedNews().size());

        selectDrawerItem(main, R.id.nav_saved_notice);
        assertEquals("Saved Notice", title(main));
        RecyclerView saved = shownList(main);
        waitUntil(() -> titles(saved).equals(Collections.singletonList(TIMETABLE)));
        SearchView search = search(main);
        search.setQuery("101", false);
        // Filter work runs off the main thread, so the sleep and idle let the filtered result
        // reach the list before its row is read.
        Thread.sleep(200);
        idle();
        // Deleting while a search is active must clear both the filtered list and the database,
        // where getSavedNews gives null rather than an empty list once nothing is saved.
        saved.getChildAt(0).findViewById(R.id.menu_image_view).performClick();
        clickPopupEntry(1);
        assertEquals(0, saved.getAdapter().getItemCount());
        assertNull(new NewsDatabase(main).getSavedNews());
        // Clearing the query afterwards must not bring the deleted notice back.
        search.setQuery("", false);
        Thread.sleep(200);
        idle();
        assertEquals(0, saved.getAdapter().getItemCount());
    }

    @Test
    public void sharingANoticeHandsOnItsLongDynamicLink() throws Exception {
        MainActivity main = loadedMain();
        shownList(main).getChildAt(0).findViewById(R.id.menu_image_view).performClick();
        // Popup entry 0 shares the notice.
        clickPopupEntry(0);

        String text = sharedText(main);
        // Shared text is "Notice <id>: <title>", a blank line, then a long dynamic link whose
        // query holds the post link, the package name as apn, amv, ibi, the notice title as st and
        // a non-empty si.
        String prefix = "Notice 101: " + TIMETABLE + "\n\n";
        assertTrue(text, text.startsWith(prefix + "https://links.example/?"));
        Uri link = Uri.parse(text.substring(prefix.length()));
        assertEquals("https://site.example/?p=101", link.getQueryParameter("link"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), link.getQueryParameter("apn"));
        assertEquals("36", link.getQueryParameter("amv"));
        assertEquals("com.example.noticeboard", link.getQueryParameter("ibi"));
        assertEquals(TIMETABLE, link.getQueryParameter("st"));
        assertFalse(link.getQueryParameter("si").isEmpty());
    }
}
