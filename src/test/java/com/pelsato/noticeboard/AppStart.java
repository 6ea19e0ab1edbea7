/*
 * Drives one full first run under Robolectric and prints and screenshots each screen rather than
 * asserting anything. The first MainActivity is only created and destroyed, and the intent it
 * started is launched as IntroActivity. The slides are then paged with Next until no Next button
 * is left, and Done is pressed. The intent IntroActivity starts on Done launches the main screen,
 * which is waited on until its list, header pager and alert dialog all exist. The helpers button,
 * texts and screenshot walk the view tree through AppHost.find.
 */
package com.pelsato.noticeboard;

import static com.pelsato.noticeboard.AppHost.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelsato.noticeboard.activity.IntroActivity;
import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.adapter.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, with the portal stand-in serving its sample data: the launcher
 * activity on a first run, the intro slides until Done, then the main screen once the notices
 * have loaded. Prints what each screen shows and saves a screenshot of it under target/screens.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PortalStandIn.start();
        AppHost.startFirebase();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The first run's MainActivity finishes in onCreate: Android destroys it without starting it.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launcher).create();
        // The intro intent is taken before destroy and launched unchanged, so IntroActivity gets
        // what the app sent rather than a hand-built intent.
        Intent introIntent = shadowOf(first.get()).getNextStartedActivity();
        first.destroy();

        IntroActivity intro = AppHost.launch(IntroActivity.class, introIntent).get();
        ViewPager slides = find(intro.getWindow().getDecorView(), ViewPager.class).get(0);
        // The loop has no end test of its own: it stops at the first slide without a Next button,
        // and that slide is still printed and captured before Done is pressed.
        for (int page = 1; ; page++) {
            // Idling a second lets the slide's pending posts run before its text is read and
            // drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View slide = ((FragmentPagerAdapter) slides.getAdapter()).getItem(slides.getCurrentItem()).getView();
            System.out.println("Intro slide " + page + ": " + texts(slide));
            screenshot(intro, "intro-" + page);
            Button next = button(intro, "Next");
            if (next == null) {
                break;
            }
            next.performClick();
        }
        button(intro, "Done").performClick();

        // Launched through AppHost so the activity is recorded in its launched list and idled once
        // after setup.
        MainActivity main = AppHost.launch(MainActivity.class, shadowOf(intro).getNextStartedActivity()).get();
        RecyclerView list = AppHost.shownList(main);
        ViewPager header = main.findViewById(R.id.pager);
        // All three must hold before printing: the list has its first notices, the header pager
        // has an adapter, and a fragment tagged alert-dialog exists; waitUntil gives up after 20
        // seconds.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > 0 && header.getAdapter() != null
                && AppHost.alertDialog(main) != null);
        Dialog alert = AppHost.alertDialog(main).getDialog();
        WebView alertPage = alert.findViewById(R.id.alert_webview);
        // The alert's text is the HTML last passed to loadData on its WebView, reduced to plain
        // text with Html.fromHtml and trimmed.
        System.out.println("Alert: " + Html.fromHtml(shadowOf(alertPage).getLastLoadData().data).toString().trim());
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Notice: " + texts(list.getChildAt(i)));
        }
        // The printed slide number is one-based: getCurrentItem 0 prints as showing 1.
        System.out.println("Header: " + header.getAdapter().getCount() + " slides, showing "
                + (header.getCurrentItem() + 1) + ": " + texts(((TabPagerAdapter) header.getAdapter())
                .getItem(header.getCurrentItem()).getView()));
        // The alert's decor view is passed as an extra window so the image shows the dialog
        // centred over the dimmed main screen.
        screenshot(main, "main", alert.getWindow().getDecorView());
    }

    /**
     * Returns the first Button in the window's tree whose text equals the given one, or null; the
     * intro loop uses null to know it reached the last slide.
     */
    private static Button button(Activity activity, String text) {
        for (Button button : find(activity.getWindow().getDecorView(), Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Joins every non-empty TextView under the view with " | ", skipping buttons, trimming and
     * turning line breaks into spaces; texts "A" and "B\nC" give "A | B C".
     */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            if (text.getText().length() > 0 && !(text instanceof Button)) {
                texts.add(text.getText().toString().trim().replace("\n", " "));
            }
        }
        return String.join(" | ", texts);
    }

    /** Draws the activity's window, and each window over it dimmed behind and centred as Android shows a dialog. */
    private static void screenshot(Activity activity, String name, View... windows) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows) {
            // The ARGB colour is black at alpha 0x99, 153 of 255 or about 60%, laid over
            // everything drawn before this window.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centring offset: a 600 px wide dialog on a 720 px wide root is shifted right by 60
            // px; save and restore stop the shift carrying into the next window.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the run's working directory, and FileOutputStream overwrites a
        // screenshot of the same name from an earlier run.
        Files.createDirectories(Paths.get("target/screens"));
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screens/" + name + ".png");
    }
}
