/*
 * Tests the floating button's bottom menu and the sections it opens: gallery, gallery viewer,
 * leaders, contacts and downloads, plus the empty lists left when notices fail to load. Each test
 * but the last starts from AppHost.loadedMain, opens a section through bottomMenu, and waits until
 * its RecyclerView has the expected number of laid-out children, which getChildAt then indexes by
 * position. The tall screen qualifier keeps these short lists laid out together.
 * PortalStandIn.replace changes one answer for the length of a try-with-resources block.
 */
package com.pelsato.noticeboard;

import static com.pelsato.noticeboard.AppHost.alertDialog;
import static com.pelsato.noticeboard.AppHost.find;
import static com.pelsato.noticeboard.AppHost.idle;
import static com.pelsato.noticeboard.AppHost.loadedMain;
import static com.pelsato.noticeboard.AppHost.shownList;
import static com.pelsato.noticeboard.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelsato.noticeboard.activity.GalleryViewActivity;
import com.pelsato.noticeboard.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MenuAndGalleryTest {

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    private static RecyclerView bottomMenu(MainActivity main) {
        // The bottom menu is the fragment tagged dialog, and its view is the RecyclerView of
        // entries.
        main.findViewById(R.id.fab_menu).performClick();
        idle();
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    /** Opens a section from the bottom menu and returns the list it shows. */
    private static RecyclerView openFromBottomMenu(MainActivity main, int entry) {
        // The entry is a child index of the bottom menu: 0 gallery, 2 leaders, 3 contacts, 4
        // downloads, as the label test shows.
        bottomMenu(main).getChildAt(entry).performClick();
        idle();
        View shown = AppHost.shownFragment(main).getView();
        RecyclerView list = shown.findViewById(R.id.recycler_list);
        // Sections use different list ids: recycler_list is tried first, then list.
        return list != null ? list : shown.findViewById(R.id.list);
    }

    private static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView in the row, or the cast or lookup fails.
            texts.add(((TextView) row.findViewById(id)).getText().toString().trim());
        }
        return texts;
    }

    @Test
    public void bottomMenuOffersFiveEntriesAndHandsOnTheTappedOne() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView menu = bottomMenu(main);
        List<String> labels = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            labels.add(texts(menu.getChildAt(i), R.id.menu_text).get(0));
            ids.add(menu.getChildAt(i).getId());
            assertNotNull(((ImageView) menu.getChildAt(i).findViewById(R.id.fab_icon)).getDrawable());
        }
        assertEquals(Arrays.asList("gallery", "web news", "leaders", "contacts", "downloads"), labels);
        // The first two entries carry menu resource ids, the other three the plain ids 300, 400
        // and 500.
        assertEquals(Arrays.asList(R.id.nav_gallery, R.id.nav_news, 300, 400, 500), ids);

        menu.getChildAt(1).performClick();
        idle();
        // Tapping an entry removes the dialog and switches the screen, here to Website News.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals("Website News", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void galleryShowsThePostsAndLoadsAgainOrSaysItFailed() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView gallery = openFromBottomMenu(main, 0);
        waitUntil(() -> gallery.getChildCount() == 4);
        // Four posts in a staggered grid of 3 spans, and the same four are kept in AppPreferences.
        assertEquals(3, ((StaggeredGridLayoutManager) gallery.getLayoutManager()).getSpanCount());
        assertEquals(4, new AppPreferences(main).getGallery().size());
        assertEquals("Graduation ceremony photos", texts(gallery.getChildAt(0), R.id.gallery_title).get(0));
        assertEquals("Campus tour", texts(gallery.getChildAt(1), R.id.gallery_title).get(0));
        // Row 1 is a video post and shows the video icon; row 3 has none.
        assertEquals(View.VISIBLE, gallery.getChildAt(1).findViewById(R.id.video_icon).getVisibility());
        assertEquals(View.GONE, gallery.getChildAt(3).findViewById(R.id.video_icon).getVisibility());

        // With a one-post gallery.json, a refresh must shrink the grid to one row; the replacement
        // ends when the block closes.
        try (AutoCloseable one = PortalStandIn.replace("gallery.json",
                "[{\"guid\": \"https://portal.example/unb/media/a.jpg\", \"post_title\": \"Sports day\"}]")) {
            shadowOf(main).clickMenuItem(R.id.menu_refresh);
            waitUntil(() -> gallery.getChildCount() == 1);
        }
        // With gallery.json replaced by null, a refresh must end in the error toast.
        try (AutoCloseable down = PortalStandIn.replace("gallery.json", null)) {
            shadowOf(main).clickMenuItem(R.id.menu_refresh);
            waitUntil(() -> ShadowToast.showedToast("Error Loading Try Again"));
        }
    }

    @Test
    public void galleryViewerShowsThePostThenItsSiblingsAndReadsTheStory() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView gallery = openFromBottomMenu(main, 0);
        waitUntil(() -> gallery.getChildCount() == 4);
        gallery.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        // The tapped row's position is carried as the galleryPosition extra.
        assertEquals(0, view.getIntExtra("galleryPosition", -1));

        GalleryViewActivity viewer = AppHost.launch(GalleryViewActivity.class, view).get();
        ViewPager slides = find(viewer.getWindow().getDecorView(), ViewPager.class).get(0);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) slides.getAdapter();
        // Opening post 0 gives two pages: the post itself, then its sibling.
        assertEquals(2, adapter.getCount());
        View first = adapter.getItem(0).getView();
        assertEquals("Graduation ceremony photos", texts(first, R.id.title).get(0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.media_img).getVisibility());
        // Read story opens an alert dialog, and its negative button ends in the refusal toast
        // checked below.
        first.findViewById(R.id.read_story_button).performClick();
        idle();
        ((AlertDialog) alertDialog(viewer).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("sorry, you cannot View fullscreen here "));

        // onDonePressed must finish the viewer.
        viewer.onDonePressed(adapter.getItem(0));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void galleryViewerPlaysAVideoAndClosesWithoutAPosition() throws Exception {
        MainActivity main = loadedMain();
        openFromBottomMenu(main, 0);
        // Waits until the gallery is stored in AppPreferences before the viewer is launched by
        // hand with only a position.
        waitUntil(() -> new AppPreferences(main).getGallery() != null);
        Intent video = new Intent(main, GalleryViewActivity.class).putExtra("galleryPosition", 1);
        GalleryViewActivity viewer = AppHost.launch(GalleryViewActivity.class, video).get();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter)
                find(viewer.getWindow().getDecorView(), ViewPager.class).get(0).getAdapter();
        View first = adapter.getItem(0).getView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.media_vid).getVisibility());
        // The playback thread is taken before the fragment is detached and attached again;
        // detaching must release the player, so the thread ends within two seconds.
        Thread playback = ((ExoPlayer) ((PlayerView) first.findViewById(R.id.media_vid)).getPlayer()).getPlaybackLooper().getThread();
        viewer.getSupportFragmentManager().beginTransaction().detach(adapter.getItem(0)).commitNow();
        viewer.getSupportFragmentManager().beginTransaction().attach(adapter.getItem(0)).commitNow();
        playback.join(2000);
        assertFalse(playback.isAlive());
        // The view is read again after reattach: for a video post the image and the read-story
        // button are hidden.
        first = adapter.getItem(0).getView();
        assertEquals(View.GONE, first.findViewById(R.id.media_img).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.read_story_button).getVisibility());
        assertEquals("The new library wing", texts(adapter.getItem(1).getView(), R.id.title).get(0));

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        // A viewer launched without a galleryPosition extra finishes at once.
        assertTrue(AppHost.launch(GalleryViewActivity.class, new Intent(main, GalleryViewActivity.class)).get().isFinishing());
    }

    @Test
    public void leadersAreListedUnderTheirCategoriesAndOpenTheirDescription() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView leaders = openFromBottomMenu(main, 2);
        waitUntil(() -> leaders.getChildCount() == 5);
        GridLayoutManager grid = (GridLayoutManager) leaders.getLayoutManager();
        // The header at position 0 takes span size 2 and a leader span size 1, so headers fill a
        // row while leaders share one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // Five children: headers at 0 and 3, leaders around them.
        assertEquals("STUDENT LEADERS", texts(leaders.getChildAt(0), R.id.header_caption).get(0));
        assertEquals(Arrays.asList("Ama Mensah", "SRC President"),
                texts(leaders.getChildAt(1), R.id.officer_name, R.id.position));
        assertEquals("MANAGEMENT", texts(leaders.getChildAt(3), R.id.header_caption).get(0));

        leaders.getChildAt(1).performClick();
        idle();
        // Tapping a leader loads their description as HTML into the alert dialog's WebView.
        WebView page = alertDialog(main).getDialog().findViewById(R.id.alert_webview);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Ama leads the Students"));
    }

    @Test
    public void contactsAndDownloadsAreListedAndADownloadOpensItsLink() throws Exception {
        MainActivity main = loadedMain();
        RecyclerView contacts = openFromBottomMenu(main, 3);
        waitUntil(() -> contacts.getChildCount() == 2);
        // The first contact row's office, email, telephone, mobile and WhatsApp fields, in that
        // order.
        assertEquals(Arrays.asList("Registry", "registry@campus.example", "0352000001", "0241000001", "233241000001"),
                texts(contacts.getChildAt(0), R.id.office_name, R.id.email, R.id.telephone, R.id.mobile_phone, R.id.whatsapp));

        RecyclerView downloads = openFromBottomMenu(main, 4);
        waitUntil(() -> downloads.getChildCount() == 2);
        assertEquals(Arrays.asList("Academic calendar", "Dates of the academic year", "PDF"),
                texts(downloads.getChildAt(0), R.id.title, R.id.description, R.id.type));
        // Tapping a download starts an ACTION_VIEW intent on its link.
        downloads.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://site.example/downloads/calendar.pdf", open.getDataString());
    }

    @Test
    public void listsTheServerNeverSentAreEmpty() throws Exception {
        PortalStandIn.start();
        // With notices.json unanswered, the leaders, contacts and downloads entries 2 to 4 must
        // each open an empty adapter.
        try (AutoCloseable down = PortalStandIn.replace("notices.json", null)) {
            MainActivity main = AppHost.launchMain().get();
            for (int entry = 2; entry <= 4; entry++) {
                assertEquals(0, openFromBottomMenu(main, entry).getAdapter().getItemCount());
            }
        }
    }
}
