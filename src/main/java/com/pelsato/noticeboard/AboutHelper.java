/*
 * Collects app-wide helpers behind static methods that each forward to the single Companion
 * instance. They cover building the About dialog, whose three buttons open a contact chat, dismiss
 * it, or open the privacy page. They also rewrite or strip URLs and HTML depending on the Android
 * release, open the app's store listing, and style a progress bar with a multi-colour circular
 * loader. The only state kept between calls is that one Companion object.
 */
package com.pelsato.noticeboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public final class AboutHelper {

    /**
     * Sole instance, since Companion's constructor is private, so every static wrapper below
     * shares it.
     */
    public static final Companion companion = new Companion();

    public static final AlertDialog createAboutDialog(Activity activity) {
        return companion.createAboutDialog(activity);
    }

    public static final String adaptUrl(String element) {
        return companion.adaptUrl(element);
    }

    public static final String stripHtml(String element) {
        return companion.stripHtml(element);
    }

    public static final void openPlayStore(Activity activity) {
        companion.openPlayStore(activity);
    }

    public static final void applyLoadingStyle(Context context, ProgressBar progressBar) {
        companion.applyLoadingStyle(context, progressBar);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * True only on API levels 16 through 19 inclusive, and adaptUrl decides its https
         * downgrade on this.
         */
        private final boolean isLegacyAndroid() {
            int sdk = Build.VERSION.SDK_INT;
            return sdk >= Build.VERSION_CODES.JELLY_BEAN && sdk <= Build.VERSION_CODES.KITKAT;
        }

        /**
         * The dialog is only created, not shown, so the caller must call show(). Each button gets
         * its own listener, and the two that launch intents hold the Activity they call
         * startActivity on.
         */
        public final AlertDialog createAboutDialog(Activity activity) {
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();

            dialog.setTitle(activity.getString(R.string.app_name));
            dialog.setMessage(activity.getString(R.string.about_msg, "1.4.9"));

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Contact US", new ContactUsListener(activity));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", CloseListener.INSTANCE);
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Privacy Policy", new PrivacyListener(activity));
            return dialog;
        }

        static final class ContactUsListener implements DialogInterface.OnClickListener {
            final Activity activity;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The phone number is read from preferences at click time, so a changed contact
                // number takes effect without rebuilding the dialog.
                AppPreferences preferences = new AppPreferences(activity);
                // trimIndent drops the blank first and last lines and the leading indentation,
                // leaving a one-line URL with the phone number and app name spliced in.
                String url = kotlin.text.StringsKt.trimIndent("\n                    https://api.whatsapp.com/send?phone="+preferences.getContactPhone()+"&text=About "+activity.getString(R.string.app_name)+"\n                    ");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }

            ContactUsListener(Activity activity) {
                this.activity = activity;
            }
        }

        static final class CloseListener implements DialogInterface.OnClickListener {
            /**
             * Holds no state, so one shared instance serves every dialog.
             */
            public static final CloseListener INSTANCE = new CloseListener();

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Guards against a null interface; cancel dismisses the dialog and also fires any
                // cancel listener set on it.
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
            }
        }

        static final class PrivacyListener implements DialogInterface.OnClickListener {
            final Activity activity;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                String url = "https://software.vendor.example/noticeboard_privacy_policy.html";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }

            PrivacyListener(Activity activity) {
                this.activity = activity;
            }
        }

        public final String adaptUrl(String element) {
            if (element == null) {
                return null;
            }
            return isLegacyAndroid() ? kotlin.text.StringsKt.replace(element, "https", "http", false) : element;
        }

        public final String stripHtml(String element) {
            if (element == null) {
                return null;
            }
            String noHtml;
            // From API 24 the overload that takes flags is used, and legacy mode matches what the
            // one-argument form gives on earlier releases. Both branches return plain text with
            // tags removed and entities decoded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                noHtml = Html.fromHtml(element, Html.FROM_HTML_MODE_LEGACY).toString();
            } else noHtml = Html.fromHtml(element).toString();
            return noHtml;
        }

        public final void openPlayStore(Activity activity) {
            // Tries the store app's market: scheme first. If no installed app handles it,
            // startActivity throws ActivityNotFoundException and the same listing is opened as a
            // web page instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }

        public final void applyLoadingStyle(Context context, ProgressBar progressBar) {
            // Four colours handed to the circular drawable builder, the last one built from RGB
            // components.
            int[] colors = {Color.RED, Color.WHITE, Color.YELLOW, Color.rgb(75, 174, 79)};
            CircularProgressDrawable.Builder loaderBuilder = new CircularProgressDrawable.Builder(context);
            loaderBuilder.colors(colors);
            // Only the indeterminate drawable is replaced, so the bar must be in indeterminate
            // mode for this style to show.
            progressBar.setIndeterminateDrawable(loaderBuilder.build());
        }
    }
}
