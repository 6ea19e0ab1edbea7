/*
 * Runs the app's main screen: a fragment container, a header pager of notice slides that pages
 * itself, a navigation drawer, an options menu, a bottom-sheet menu and an ad banner. Every change
 * of the container's content goes through showFragment, which also sets isWebPageShown and reloads
 * the ad. onNewsLoaded builds the slides and starts PagerAutoScroller, which moves the pager on
 * the main thread through PagerHandler every five seconds; drawer and menu choices and onDestroy
 * stop it, and each back press starts it again. onResume, handleDynamicLink and
 * onDynamicLinkFailure share lastLink so that a link already opened from the current intent is not
 * opened twice.
 */
package com.pelsato.noticeboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.NewsCallback;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.adapter.TabPagerAdapter;
import com.pelsato.noticeboard.fragment.AlertDialogFragment;
import com.pelsato.noticeboard.fragment.BottomMenuFragment;
import com.pelsato.noticeboard.fragment.GalleryFragment;
import com.pelsato.noticeboard.fragment.HeaderSliderFragment;
import com.pelsato.noticeboard.fragment.InfoListFragment;
import com.pelsato.noticeboard.fragment.NoticeFragment;
import com.pelsato.noticeboard.fragment.SettingsFragment;
import com.pelsato.noticeboard.fragment.WebViewFragment;
import com.pelsato.noticeboard.model.Notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements NewsCallback,
        NavigationView.OnNavigationItemSelectedListener, HeaderSliderFragment.OnNewsItemClickListener,
        AlertDialogFragment.FullScreenListener, InfoListFragment.OnInfoListInteractionListener,
        BottomMenuFragment.OnMenuItemSelectedListener {

    /**
     * Last link opened from a notification or deep link; onResume and handleDynamicLink compare
     * against it to skip a repeat. It is cleared when the intent's action is neither the
     * notification action nor an http scheme, or when the dynamic link lookup fails.
     */
    private String lastLink;
    private ViewPager pager;
    private SearchView searchView;
    private Toolbar toolbar;
    /**
     * Section index passed to NoticeFragment.newInstance: 0, 1 and 2 are set together with the
     * titles Noticeboard, Website News and Saved Notice. Back from 1 or 2 returns to 0, and 2 also
     * collapses the app bar in showFragment.
     */
    private int currentSection = 0;
    /**
     * True only while the last fragment given to showFragment was a WebViewFragment; the refresh
     * menu item then returns false without showing the progress bar.
     */
    private boolean isWebPageShown;

    private PagerAutoScroller autoScroller;

    private ProgressBar loadingProgress;
    private AdView adView;
    private AppPreferences settings;

    /**
     * TimerTask.run executes on the Timer's own thread, so page changes are posted here on the
     * main looper, where the ViewPager may be touched; arg1 carries the target page.
     */
    private static class PagerHandler extends Handler {
        private final ViewPager pager;

        public PagerHandler(@NonNull Looper lo, ViewPager pager) {
            super(lo);
            this.pager = pager;
        }

        @Override
        public void handleMessage(Message message) {

            pager.setCurrentItem(message.arg1, true);
        }
    }

    /**
     * Holds one Timer at a time: startAutoScroll cancels the previous timer before it schedules a
     * new one, so the repeated starts from onNewsLoaded and every back press do not stack tasks.
     */
    static class PagerAutoScroller {

        /**
         * Created up front so stopAutoScroll works even before any start.
         */
        Timer timer = new Timer();

        /**
         * A cancelled Timer cannot schedule again, which is why startAutoScroll always makes a new
         * one.
         */
        private void stopAutoScroll() {
            timer.cancel();
            timer.purge();
        }

        @SuppressWarnings("ConstantConditions")
        void startAutoScroll(ViewPager pager) {
            if (pager == null)
                return;
            final PagerAdapter adapter = pager.getAdapter();
            if (adapter == null)
                return;

            // Cancelling before the page count check also stops the old rotation when the new
            // adapter has too few pages.
            if (timer != null) timer.cancel();
            int pageCount = adapter.getCount();
            // With zero or one page there is nothing to rotate, and the timer stays cancelled.
            if (pageCount <= 1)
                return;
            PagerHandler handler = new PagerHandler(Looper.getMainLooper(), pager);
            timer = new Timer();
            TimerTask task = new TimerTask() {
                int currentPage = -1;

                @Override
                public void run() {
                    // Reads the pager's current item on every tick, so a manual swipe is followed
                    // from where the user left it. Example with 3 pages: on page 0 it sends 1; on
                    // page 2 it becomes -1, so arg1 is 0 and the pager wraps to the first page.
                    currentPage = pager.getCurrentItem();
                    if (currentPage == pageCount - 1) {
                        currentPage = -1;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = currentPage + 1;
                    handler.sendMessage(msg);
                }
            };
            // With delay 0 the first tick runs at once, so a freshly set adapter at item 0 moves
            // to item 1 without waiting; later ticks come every 5000 ms.
            timer.schedule(task, 0, 5000);
        }
    }

    /**
     * The argument is inverted: true collapses the app bar and false expands it.
     */
    private void setAppBarExpanded(boolean visible) {
        ((AppBarLayout) findViewById(R.id.app_bar)).setExpanded(!visible);
    }

    /**
     * Returns without any change when the new transaction does not allow back-stack entries.
     * Notice lists replace the content without a back-stack entry, so switching sections does not
     * pile them up; every other fragment is pushed, so back returns to the previous content. The
     * progress bar shown here for notice lists and the gallery is hidden again in
     * onRefreshChanged.
     */
    private void showFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!transaction.isAddToBackStackAllowed()) {
            return;
        }
        // Reset before the type checks so that only a WebViewFragment leaves it true.
        isWebPageShown =false;
        transaction.replace(R.id.frag_container, fragment);
        if (fragment instanceof NoticeFragment) {
            toolbar.setTitle("Noticeboard");
            loadingProgress.setVisibility(View.VISIBLE);
            // findViewById returns null when the refresh item's view is not in the hierarchy, as
            // happens during onCreate, before the options menu exists.
            final View menuRefresh = findViewById(R.id.menu_refresh);
            if (menuRefresh != null) {
                menuRefresh.setVisibility(View.GONE);
            }
            // The saved section (2) opens with the app bar collapsed; the other sections open with
            // it expanded.
            setAppBarExpanded(currentSection == 2);
        } else {
            loadingProgress.setVisibility(View.GONE);
            if (fragment instanceof WebViewFragment) {
                isWebPageShown = true;
            } else if (fragment instanceof GalleryFragment) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            transaction.addToBackStack(null);
            setAppBarExpanded(true);
        }
        transaction.commit();
        adView.loadAd(new AdRequest.Builder().build());
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    private void fetchDynamicLink() {
        // Resolves any dynamic link carried by the current intent; both listeners are bound to
        // this activity, so they are scoped to its lifecycle.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData)).addOnFailureListener(this, this::onDynamicLinkFailure);
    }

    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {

        Uri deepLink;

        // Without pending link data it falls back to the intent's raw data URI, such as a plain
        // http link that opened the app.
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        } else if (getIntent().getData() != null) {
            deepLink = getIntent().getData();
        } else {
            deepLink = null;
        }

        // A link equal to lastLink is skipped, so resuming with the same intent does not reopen
        // it.
        if (deepLink != null && !deepLink.toString().equals(lastLink)) {
            Log.d("MainActivity", "onSuccess: deepLink: " + deepLink.toString());

            final String encodedPath = deepLink.getEncodedPath();
            final List<String> pathSegments = deepLink.getPathSegments();
            // True when the first path segment is "gallery"; for example, /gallery/2021 gives the
            // segments [gallery, 2021].
            boolean isGallery = pathSegments != null &&
                    pathSegments.size() > 0 && "gallery".equals(pathSegments.get(0));

            Log.d("MainActivity", "onSuccess: encoded path: " + encodedPath);

            String host = deepLink.getHost();
            Log.d("MainActivity", "onSuccess: deepLink Host: " + host);

            // An empty host lets the comparisons below run without a null check and match nothing.
            if (host == null) {
                host = "";
            }

            if (isHostOrSubdomain(host, "site.example") && isGallery) {
                showFragment(new GalleryFragment());
            } else if (host.equals("site.example") || (isHostOrSubdomain(host, "campus.example"))) {

                showFragment(WebViewFragment.newInstance(deepLink.toString()));
            }

            // Recorded whether or not a fragment was shown.
            lastLink = deepLink.toString();
        }
    }

    /**
     * Lowercases the host with the root locale, so the result does not depend on the device
     * language, then matches either the exact domain or a suffix that begins with a dot. Example:
     * "News.Site.Example" becomes "news.site.example", which ends with ".site.example", so it
     * matches; "mysite.example" fails because the dot is required. The domain itself is not
     * lowercased, so callers pass it in lowercase.
     */
    public static boolean isHostOrSubdomain(String host, String domain) {
        final String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    private void onDynamicLinkFailure(@NonNull Exception e) {
        Log.w("MainActivity", "getDynamicLink:onFailure", e);
        // Clearing lastLink lets a later attempt with the same link go through.
        lastLink = null;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The absolute offset equals the total scroll range only when the app bar is fully
        // collapsed. With a range of 400, an offset of -400 hides the pager and -399 shows it.
        // INVISIBLE keeps the pager's layout space.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            pager.setVisibility(View.INVISIBLE);
        } else {
            pager.setVisibility(View.VISIBLE);
        }
    }

    private void showOptionsDialog(View view) {

        // The activity implements the sheet's listener, so the item picked there comes back
        // through onMenuItemSelected.
        BottomMenuFragment
                .newInstance(5)
                .show(getSupportFragmentManager(), "dialog");
    }

    private void onSearchOpened(View view) {
        // Opening search collapses the app bar; closing search with back expands it again in
        // onBackPressed.
        setAppBarExpanded(true);
    }

    @Override
    public void onBottomStateChanged(boolean atBottom) {
        // Hides the ad banner while the bottom is reached and shows it otherwise.
        if (atBottom) {
            findViewById(R.id.adView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every drawer choice stops the slides, including the ones that only launch another app;
        // the next back press restarts them.
        autoScroller.stopAutoScroll();

        if (id == R.id.nav_notice) {
            currentSection = 0;
            showFragment(NoticeFragment.newInstance(currentSection));
            toolbar.setTitle("Noticeboard");
        } else if (id == R.id.nav_student_guide) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://site.example/wp-content/uploads/2020/01/CAMPUS_UNDERGRADUATE_STUDENT_HANDBOOK.pdf"));
            startActivity(intent);
        } else if (id == R.id.nav_news) {
            currentSection = 1;
            showFragment(NoticeFragment.newInstance(currentSection));
            toolbar.setTitle("Website News");
        } else if (id == R.id.nav_saved_notice) {
            setAppBarExpanded(true);
            currentSection = 2;
            showFragment(NoticeFragment.newInstance(currentSection));
            toolbar.setTitle("Saved Notice");
        } else if (id == R.id.nav_authors_page) {
            // fullscreen_preference defaults to true when unset: true opens the page in the
            // dialog, false opens it in the fragment container. onNewsSelected uses the same rule.
            boolean useFullscreenWindow =
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen_preference", true);
            if (useFullscreenWindow) {
                AlertDialogFragment alertDialogFragment =
                        new AlertDialogFragment(this, "https://site.example/about");
                alertDialogFragment.show(getSupportFragmentManager(), "alert-dialog");

            } else {
                showFragment(WebViewFragment.newInstance("https://site.example/about"));
            }
        } else if (id == R.id.nav_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String content = "Campus Notice Board \nhttps://links.example/nb";
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);

            try {
                // If no app can take the chooser intent, a toast is shown instead of letting the
                // exception end the activity.
                startActivity(Intent.createChooser(shareIntent, "Share Via..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There no client to handle share.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_contact_us) {
            // Builds a wa.me link from the stored contact phone, with prefilled message text in
            // the query.
            String text = "https://wa.me/" + settings.getContactPhone() + "?text=About Campus Notice Board: \n";
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            startActivity(whatsappIntent);
        } else if (id == R.id.nav_gallery) {
            //Collapse the appBar Layout
            setAppBarExpanded(true);
            //set Toolbar Title
            toolbar.setTitle("Gallery");
            //Show the gallery Fragment.
            showFragment(new GalleryFragment());
        }

        // The drawer is closed after every choice, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onNewsItemClick(Notice notice) {
        onNewsSelected(notice);
    }

    @Override
    public void onRefreshChanged(boolean succeeded) {
        loadingProgress.setVisibility(View.GONE);
        final View menuRefresh = findViewById(R.id.menu_refresh);
        if (menuRefresh != null) {
            menuRefresh.setEnabled(true);
        }
    }

    @Override
    public void onNewsLoaded(List<Notice> newsList) {
        //noinspection ConstantConditions
        final FragmentManager fm = getSupportFragmentManager();

        //Show the Alert dialog for First run
        if (!settings.isAlertRead() && !fm.isStateSaved()) {
            // The flag is set before the dialog is shown, so the alert appears only once, even if
            // this method is called again quickly.
            settings.setAlertRead(true);
            new AlertDialogFragment(this, settings.getAlertInfo()).show(fm, "alert-dialog");
        }
        if (fm.isStateSaved()) {
            return;
        }
        if (newsList == null)
            return;
        // Important notices come first. When there are fewer than three, the non-important ones
        // among the first three items are added. Example: five notices where only item 3 is
        // important give the slides [3, 0, 1, 2]. With three or more important notices, only those
        // are shown.
        List<HeaderSliderFragment> fragments = new ArrayList<>();
        for (Notice notice :
                newsList) {
            if (notice.isImportant()) {
                fragments.add(HeaderSliderFragment.newInstance(notice));
            }
        }
        if (fragments.size() < 3) {
            for (int i = 0; (i < 3 && i < newsList.size()); ++i) {
                if (!newsList.get(i).isImportant())
                    fragments.add(HeaderSliderFragment.newInstance(newsList.get(i)));
            }
        }
        // A new adapter is created on every load; startAutoScroll cancels the previous timer and
        // begins again from the new page count.
        final TabPagerAdapter adapter = new TabPagerAdapter(fm, fragments, 0f);
        pager.setAdapter(adapter);
        autoScroller.startAutoScroll(pager);
    }

    @Override
    public void onNewsSelected(Notice notice) {
        // The slides stop while a notice is opened; onBackPressed starts them again.
        autoScroller.stopAutoScroll();
        boolean useFullscreenWindow = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen_preference", true);
        if (useFullscreenWindow) {
            AlertDialogFragment alertDialogFragment =
                    new AlertDialogFragment(this, notice.getLink());
            alertDialogFragment.show(getSupportFragmentManager(), "alert-dialog");

        } else {
            showFragment(WebViewFragment.newInstance(notice.getLink()));
        }

    }

    @Override
    public void onItemChosen(final int type, final String link) {
        // Null or empty links are ignored; any type other than 500 or 300 does nothing.
        if (link == null || link.isEmpty()) {
            return;
        }

        if (type == 500) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (type == 300) {
            AlertDialogFragment alertDialogFragment =
                    new AlertDialogFragment(this, link);
            alertDialogFragment.show(getSupportFragmentManager(), "alert-dialog");
        }
    }

    @Override
    public void onGalleryItemSelected(int position) {
        // The chosen position goes to GalleryViewActivity under the extra key "galleryPosition".
        final Intent intent = new Intent(this, GalleryViewActivity.class);
        intent.putExtra("galleryPosition", position);
        startActivity(intent);
    }

    @Override
    public void onMenuItemSelected(int menuId) {
        autoScroller.stopAutoScroll();

        // News and gallery behave as in the drawer; any other id opens an InfoListFragment for
        // that id with an empty title.
        if (menuId == R.id.nav_news) {
            currentSection = 1;
            showFragment(NoticeFragment.newInstance(currentSection));
            toolbar.setTitle("Website News");
        } else if (menuId == R.id.nav_gallery) {
            //Collapse the appBar Layout
            setAppBarExpanded(true);
            //set Toolbar Title
            toolbar.setTitle("Gallery");
            //Show the gallery Fragment.
            showFragment(new GalleryFragment());
        } else {
            toolbar.setTitle("");
            showFragment(InfoListFragment.newInstance(menuId));
        }
    }

    @Override
    public void onFullScreenRequested(String link) {
        showFragment(WebViewFragment.newInstance(link));
    }

    @Override
    public void onBackPressed() {

        // Back is handled in order: close the drawer, then close search, then go from section 1 or
        // 2 to section 0, and only then the default behaviour. Sections 1 and 2 therefore always
        // return to the notice list instead of popping the back stack.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            setAppBarExpanded(false);
        } else {
            if (currentSection == 2 || currentSection == 1) {
                currentSection = 0;
                showFragment(NoticeFragment.newInstance(currentSection));
            } else {
                super.onBackPressed();
            }
        }

        // Runs after every back press, even one that finishes the activity; startAutoScroll
        // returns early when the pager has no adapter or too few pages.
        autoScroller.startAutoScroll(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        settings = new AppPreferences(this);
        // On first run the flag is cleared, the intro is started and finish is requested; finish
        // does not return early, so the rest of onCreate still runs.
        if (settings.isFirstRun()) {
            settings.setFirstRun(false);
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
        setContentView(R.layout.activity_main);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        loadingProgress = findViewById(R.id.loading_progress);
        AboutHelper.applyLoadingStyle(this, loadingProgress);
        loadingProgress.setVisibility(View.VISIBLE);

        adView = findViewById(R.id.adView);

        toolbar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.pager);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        setSupportActionBar(toolbar);

        // Ties the toolbar's navigation button to the drawer; syncState sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new
                ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Must exist before any callback that stops or starts the slides, and before onDestroy.
        autoScroller = new PagerAutoScroller();

        navigationView.setNavigationItemSelectedListener(this);

        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout1, verticalOffset);
        });

        //Setup the Floating Action Buttons
        FloatingActionButton fab = findViewById(R.id.fab_menu);
        fab.setOnClickListener(v -> showOptionsDialog(v));

        //Enable notification for All device.
        boolean allowAllNotification = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.notification_key_all), true);
        boolean allowCommentNotification = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.notification_key_comments), true);
        //Subscribe to FireBase to receive message
        if (allowAllNotification) {
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topics_all_device));
        }
        if (allowCommentNotification) {
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topics_comments));
        }

        // Needs toolbar, loadingProgress and adView already set above, since showFragment uses all
        // three.
        showFragment(NoticeFragment.newInstance(currentSection));


        MobileAds.initialize(this, initializationStatus -> Log.i("MainActivity", "onCreate: MobileAds initialize "));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // searchView stays null when the menu has no search item; onBackPressed checks for this.
        final MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnSearchClickListener(this::onSearchOpened);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the slide timer so it stops posting page changes after the activity is gone.
        autoScroller.stopAutoScroll();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume runs after this and reads getIntent(), so replacing the intent makes it route
        // the new link instead of the old one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_rate_us) {

            AboutHelper.openPlayStore(this);

        } else if (id == R.id.menu_refresh) {
            // Returning false lets the current fragment handle refresh itself. A web page gets no
            // progress bar, and an InfoListFragment gets true, which stops the item from reaching
            // fragments at all.
            if (isWebPageShown) {
                return false;
            } else if (getCurrentFragment() instanceof InfoListFragment) {
                return true;
            }

            loadingProgress.setVisibility(View.VISIBLE);

            return false;
        } else if (id == R.id.app_bar_search) {
            return true;
        } else if (id == R.id.action_about) {
            AboutHelper.createAboutDialog(this).show();
        } else if (id == R.id.menu_settings) {
            showFragment(new SettingsFragment());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        Intent launchIntent = getIntent();
        // Routes the launch intent: the notification action opens its "link" extra in a web view,
        // an http or https scheme goes through the dynamic link lookup, and any other action
        // clears lastLink.
        if (launchIntent != null && launchIntent.getAction() != null) {
            final String schema = getIntent().getScheme();
            if (launchIntent.getAction().equals("com.pelsato.noticeboard.notification_action")) {
                final String link = launchIntent.getStringExtra("link");
                Log.d("MainActivity", "onResume: link = " + link);

                if (link != null && !link.equals(lastLink)) {
                    showFragment(WebViewFragment.newInstance(link));
                    lastLink = link;
                }
            } else if (schema != null && schema.contains("http")) {
                this.fetchDynamicLink();
            } else {
                lastLink = null;
            }
        }
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

}
