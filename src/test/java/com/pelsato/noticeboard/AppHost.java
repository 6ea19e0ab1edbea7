package com.pelsato.noticeboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.pelsato.noticeboard.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in starting the app: Firebase as its provider would start it, and the looper. */
final class AppHost {
    /** The activities launched in this test, which it closes again as Android would. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private AppHost() {
    }

    /** Each test is a new process to the app: Firebase starts again on its Application. */
    static void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Launches MainActivity from the launcher on a run after the first. */
    static ActivityController<MainActivity> launchMain() {
        return launchMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Launches MainActivity with the given intent on a run after the first. */
    static ActivityController<MainActivity> launchMain(Intent intent) {
        startFirebase();
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstRun(false);
        return launch(MainActivity.class, intent);
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        launched.add(controller);
        idle();
        return controller;
    }

    /**
     * Destroys what the test launched, so that no header timer of a MainActivity left running
     * posts to the shared main looper while the next test is being set up.
     */
    static void closeLaunched() {
        launched.forEach(ActivityController::close);
        launched.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where network answers arrive, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; ; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
        }
    }

    /** MainActivity once its first list has loaded from the portal stand-in. */
    static MainActivity loadedMain() throws Exception {
        PortalStandIn.start();
        MainActivity main = launchMain().get();
        waitUntil(() -> shownList(main).getAdapter().getItemCount() > 0);
        return main;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks an entry of the popup menu shown last. */
    static void clickPopupEntry(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (entries == null) {
            entries = (ListView) popup.getContentView();
        }
        entries.performItemClick(null, position, position);
        idle();
    }

    /** The text that the activity handed to a share chooser last. */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    /** The list that the fragment in frag_container shows. */
    static RecyclerView shownList(MainActivity activity) {
        View view = shownFragment(activity).getView();
        return view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.list);
    }

    /** The AlertDialogFragment shown last. */
    static DialogFragment alertDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert-dialog");
    }

    /** Every view of the type in the tree, in order. */
    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
