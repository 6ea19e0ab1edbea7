/*
 * Exercises the parts of the app outside the notices list: push handling in
 * MyFirebaseMessagingService, notification taps and deep links that open MainActivity on a page,
 * and the WebView with its client, context menu and JavaScript bridge. message() builds each push
 * as a RemoteMessage from a Bundle, Robolectric sets up the service once AppHost has started
 * Firebase, and posted notifications are read back from the shadow NotificationManager. Pages open
 * through showingPage and are inspected through the PostRecordingWebView shadow registered in
 * @Config, which keeps the URL and body of each postUrl call. Private listeners are reached by
 * reflection where Robolectric gives no way to fire them.
 */
package com.pelsato.noticeboard;

import static com.pelsato.noticeboard.AppHost.idle;
import static com.pelsato.noticeboard.AppHost.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.firebase.messaging.RemoteMessage;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.fragment.GalleryFragment;
import com.pelsato.noticeboard.fragment.WebViewFragment;
import com.pelsato.noticeboard.service.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class PushLinksAndPagesTest {
    /**
     * Link of notice 101, used both as a push payload and as the page to open, so results can be
     * checked by equality.
     */
    private static final String LINK = "https://site.example/?p=101";

    @After
    public void closeLaunched() {
        AppHost.closeLaunched();
    }

    /**
     * data holds key, value pairs in turn and must have an even length; from goes under the "from"
     * key and is left out when null.
     */
    private static RemoteMessage message(String from, String... data) {
        Bundle bundle = new Bundle();
        if (from != null) {
            bundle.putString("from", from);
        }
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * AppHost.startFirebase runs before Robolectric creates and starts the service.
     */
    private static MyFirebaseMessagingService service() {
        AppHost.startFirebase();
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Looks up a notification by tag NewNewsList and id; the tests pass post ids such as 101 and
     * comment ids such as 7 and 8.
     */
    private static Notification posted(Context context, int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("NewNewsList", id);
    }

    private static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * For notifications whose id the test cannot predict; throws AssertionError when no
     * notification has that title.
     */
    private static Notification postedTitled(Context context, String title) {
        for (Notification n : notifications(context)) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("No notification " + title);
    }

    private static WebView page(Fragment fragment) {
        return fragment.getView().findViewById(R.id.webview);
    }

    private static PostRecordingWebView posts(WebView view) {
        return Shadow.extract(view);
    }

    /**
     * getDeclaredField only sees fields declared on type itself, so callers pass the declaring
     * class, such as View or SwipeRefreshLayout.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What View.dispatchKeyEvent does with a key, which WebView hands to its absent Chromium provider here. */
    private static void pressBack(WebView view) throws Exception {
        // View keeps its listeners in the private mListenerInfo holder; calling its mOnKeyListener
        // with an ACTION_UP back key runs the app's back handling for that WebView.
        Object listeners = field(view, View.class, "mListenerInfo");
        ((View.OnKeyListener) field(listeners, listeners.getClass(), "mOnKeyListener"))
                .onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** MainActivity with a page in its WebViewFragment. */
    private static MainActivity showingPage(String url) {
        MainActivity main = AppHost.launchMain().get();
        // The idle lets the fragment transaction finish before the caller looks up the shown
        // fragment.
        main.onFullScreenRequested(url);
        idle();
        return main;
    }


    @Test
    public void pushMessagesBecomeNotificationsOnTheChannelThatOpenTheirLink() {
        MyFirebaseMessagingService service = service();
        // A post with postID 101 becomes notification 101 on noticeboard_channel, whose immutable
        // tap intent opens MainActivity with the link extra.
        service.onMessageReceived(message("/topics/all_devices", "title", "Exam timetable", "body", "Out now",
                "link", LINK, "postID", "101"));
        Notification news = posted(service, 101);
        assertEquals("noticeboard_channel", news.getChannelId());
        assertEquals("Out now", news.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals("com.pelsato.noticeboard.notification_action", open.getAction());
        assertEquals(LINK, open.getStringExtra("link"));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(news.contentIntent).isImmutable());
        // A second post with another id must leave the first notification's intent alone, so 101
        // still carries its own link.
        service.onMessageReceived(message("/topics/all_devices", "title", "Fees", "link", "https://site.example/?p=102",
                "postID", "102"));
        assertEquals(LINK, shadowOf(posted(service, 101).contentIntent).getSavedIntent().getStringExtra("link"));

        // Comment pushes, from a post's comment topic or the general comments topic, use
        // MessagingStyle and are keyed by comment_ID, here 7 and 8.
        service.onMessageReceived(message("/topics/c_101", "comment_ID", "7", "comment_post_ID", "101",
                "comment_author", "Ama", "comment_content", "Good luck", "link", LINK));
        service.onMessageReceived(message("/topics/comments", "comment_ID", "8", "comment_content", "Thanks"));
        for (int id : new int[] {7, 8}) {
            assertEquals("android.app.Notification$MessagingStyle", posted(service, id).extras.getString(Notification.EXTRA_TEMPLATE));
        }

        // A notification-only payload with gcm.n.e set and no topic adds exactly one notification,
        // with id equal to the hashCode of its message id.
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Campus closed");
        payload.putString("google.message_id", "m-1");
        int shown = notifications(service).size();
        service.onMessageReceived(new RemoteMessage(payload));
        assertEquals(shown + 1, notifications(service).size());
        assertEquals("Campus closed", posted(service, "m-1".hashCode()).extras.getString(Notification.EXTRA_TITLE));
        // An all_devices push with no data falls back to the title "new update" and a default
        // text.
        service.onMessageReceived(message("/topics/all_devices"));
        assertEquals("new notice has been posted",
                postedTitled(service, "new update").extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A non-numeric postID still yields a notification with the message's title.
        service.onMessageReceived(message("/topics/all_devices", "title", "Odd id", "postID", "abc"));
        assertEquals("Odd id", postedTitled(service, "Odd id").extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aNewTokenIsStored() {
        MyFirebaseMessagingService service = service();
        // The token lands under notification-id in the app's own named preferences.
        service.onNewToken("token-1");
        assertEquals("token-1", service.getSharedPreferences("com.pelsato.noticeboard", 0).getString("notification-id", null));
    }

    @Test
    public void aNotificationTapShowsItsLinkOnce() {
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(message("/topics/all_devices", "title", "Exam", "link", LINK, "postID", "101"));
        Intent tap = shadowOf(posted(service, 101).contentIntent).getSavedIntent();

        // Launching with the tap intent posts the link into a page; delivering the same intent
        // again through onNewIntent must keep the same fragment, so the link is shown only once.
        ActivityController<MainActivity> controller = AppHost.launch(MainActivity.class, tap);
        Fragment page = shownFragment(controller.get());
        assertEquals(LINK, posts(page(page)).postedUrl);
        controller.pause().newIntent(tap).resume();
        idle();
        assertSame(page, shownFragment(controller.get()));
    }

    @Test
    public void deepLinksOpenTheGalleryOrThePageAndDynamicLinksTheirTarget() {
        // A site gallery URL opens GalleryFragment, a URL on another host is posted into the page,
        // and a links.example URL opens the target in its link query parameter.
        MainActivity gallery = AppHost.launchMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/gallery/2026"))).get();
        assertTrue(shownFragment(gallery) instanceof GalleryFragment);

        MainActivity campus = AppHost.launchMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.campus.example/events"))).get();
        assertEquals("https://news.campus.example/events", posts(page(shownFragment(campus))).postedUrl);

        Uri dynamic = Uri.parse("https://links.example/").buildUpon().appendQueryParameter("link", LINK).build();
        MainActivity linked = AppHost.launchMain(new Intent(Intent.ACTION_VIEW, dynamic)).get();
        assertEquals(LINK, posts(page(shownFragment(linked))).postedUrl);
    }

    @Test
    public void webPagesArePostedOrShownAsHtmlRefreshAndGoBack() throws Exception {
        MainActivity main = showingPage(LINK);
        WebView view = page(shownFragment(main));
        // Each load is a POST whose body the test checks exactly.
        assertEquals("version_code=37", posts(view).postedData);

        // The refresh listener is private in SwipeRefreshLayout, so reflection fires onRefresh
        // directly, which must reload the WebView once.
        SwipeRefreshLayout swipe = shownFragment(main).getView().findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener")).onRefresh();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // With history available, the back key goes back inside the WebView.
        shadowOf(view).setCanGoBack(true);
        pressBack(view);
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        // onItemChosen shows the given HTML in the alert dialog's WebView, which handles back the
        // same way.
        main.onItemChosen(300, "<p>Ama leads the council.</p>");
        idle();
        WebView dialogPage = AppHost.alertDialog(main).getDialog().findViewById(R.id.alert_webview);
        assertEquals("<p>Ama leads the council.</p>", shadowOf(dialogPage).getLastLoadData().data);
        shadowOf(dialogPage).setCanGoBack(true);
        pressBack(dialogPage);
        assertEquals(1, shadowOf(dialogPage).getGoBackInvocations());

        // For a PDF URL, swipe-to-refresh is turned off.
        main.onFullScreenRequested("https://site.example/handbook.pdf");
        idle();
        assertFalse(((SwipeRefreshLayout) shownFragment(main).getView().findViewById(R.id.swipe_refresh)).isEnabled());
    }

    @Test
    public void theWebViewClientKeepsAppServerPagesOpensOthersAndReportsLoading() {
        MainActivity main = showingPage(LINK);
        WebView view = page(shownFragment(main));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Pages and images on app-server.example stay in the WebView (false), while a PDF there,
        // other hosts and a host that merely starts with app-server.example go to an outside
        // activity, so the host must match exactly.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://app-server.example/news"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://app-server.example/photo.jpg"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://app-server.example/form.pdf"));
        assertEquals("https://app-server.example/form.pdf", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://app-server.example.elsewhere.example/news"));
        assertEquals("https://app-server.example.elsewhere.example/news", shadowOf(main).getNextStartedActivity().getDataString());
        // mailto is consumed (true) without starting any activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:office@campus.example"));
        assertNull(shadowOf(main).getNextStartedActivity());

        SwipeRefreshLayout swipe = shownFragment(main).getView().findViewById(R.id.swipe_refresh);
        // onPageStarted shows the refresh spinner; onPageFinished hides it and leaves the page
        // visible.
        client.onPageStarted(view, LINK, null);
        assertTrue(swipe.isRefreshing());
        client.onPageFinished(view, LINK);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, view.getVisibility());

        WebResourceError lookup = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // The proxy answers getUrl with LINK and every other call, isForMainFrame included, with
        // the loop's flag. A failed subframe leaves the page visible, while a failed main frame
        // hides it and toasts the connect failure.
        for (boolean mainFrame : new boolean[] {false, true}) {
            client.onPageStarted(view, LINK, null);
            client.onReceivedError(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(LINK) : mainFrame), lookup);
            client.onPageFinished(view, LINK);
            assertEquals(mainFrame ? View.GONE : View.VISIBLE, view.getVisibility());
        }
        assertEquals("Cant connect\nTry again", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so an
        // outside link toasts that no app can open it.
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressedImageCanBeSavedAndABadOneIsRefused() {
        MainActivity main = showingPage(LINK);
        MyWebView view = (MyWebView) page(shownFragment(main));
        // A long-pressed image offers Save Image, which queues a download; for a URL ending
        // /unb/media/library.jpg the title is unb_library.jpg.
        shadowOf(view).setHitTestResult(PostRecordingWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "https://portal.example/unb/media/library.jpg"));
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        view.onCreateContextMenu(menu);
        assertEquals("Save Image", menu.getItem(0).getTitle().toString());
        menu.performItemAction(menu.getItem(0), 0);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("unb_library.jpg", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());

        // A hit result that is not an image URL is refused with a toast instead of being
        // downloaded.
        shadowOf(view).setHitTestResult(PostRecordingWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "not an image"));
        menu = new ContextMenuBuilder(main);
        view.onCreateContextMenu(menu);
        menu.performItemAction(menu.getItem(0), 0);
        assertEquals("Invalid image url.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJavascriptBridgeToastsSubscribesAndSendsComments() {
        MainActivity main = showingPage(LINK);
        // The page exposes NotificationBridge to scripts under the name Android.
        NotificationBridge bridge = (NotificationBridge) shadowOf(page(shownFragment(main))).getJavascriptInterface("Android");
        bridge.showToast("Comment posted");
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        // Subscribe then unsubscribe append S! and U! entries for c_101 to the topic operation
        // queue kept in preferences, which is how the test sees both calls in order.
        bridge.subscribeToComment("c_101");
        bridge.stopCommentNotification("c_101");
        String queue = main.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
        assertTrue(queue, queue.endsWith(",S!c_101,U!c_101"));
        // sendComment broadcasts an upstream message to Google Play services with the topic as
        // title, the text as body and a google.to address.
        bridge.sendComment("c_101", "Nice");
        List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
        Intent upstream = sent.get(sent.size() - 1);
        assertEquals("com.google.android.gcm.intent.SEND", upstream.getAction());
        assertEquals("com.google.android.gms", upstream.getPackage());
        assertEquals("c_101", upstream.getStringExtra("title"));
        assertEquals("Nice", upstream.getStringExtra("body"));
        assertEquals("100000000000@fcm.googleapis.com", upstream.getStringExtra("google.to"));
    }
}
