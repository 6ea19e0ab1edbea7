/*
 * Shows a piece of content in an alert dialog that holds a web view, with buttons to open it full
 * screen, close it, or share it. The content comes from the constructor or, once the system
 * recreates the dialog, from the "url" argument. onCreateDialog decides whether that content is a
 * web address to load or HTML markup to render inline. The hosting context must implement
 * FullScreenListener, because every constructor and onAttach cast it and the full-screen button
 * hands the content to it.
 */
package com.pelsato.noticeboard.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.MyWebView;
import com.pelsato.noticeboard.NoticeWebViewClient;
import com.pelsato.noticeboard.NotificationBridge;
import com.pelsato.noticeboard.R;

public class AlertDialogFragment extends DialogFragment {
    private final String url;
    private  Context context;
    private  FullScreenListener listener;
    /**
     * Assigned in onCreateDialog; handleKey reads it, so keys are only handled after the dialog
     * has been built.
     */
    private MyWebView webView;

    public AlertDialogFragment() {
        context = getContext();
        url = null;
        listener = (FullScreenListener) context;


    }

    public AlertDialogFragment(Context context) {
        this.context = context;
        url = null;
        listener = (FullScreenListener) context;
    }

    public AlertDialogFragment(Context context, String url) {
        this.url = url;
        this.context = context;
        listener = (FullScreenListener) context;
        // Kept in the arguments, which the system hands back when it recreates the dialog.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshed on attach because an instance the system rebuilds with the no-argument
        // constructor gets a usable context only here; a context that is not a FullScreenListener
        // makes the cast throw ClassCastException.
        this.context = context;
        listener = (FullScreenListener) context;
    }

    /**
     * Consumes only the release of the back key, and only while the web view has history; any
     * other key, or back with no history, returns false so the dialog's own back handling
     * proceeds.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (webView.canGoBack()) {
                webView.goBack();
                retValue = true;
            }
        }
        return retValue;
    }

    private void viewFullScreen(String url, DialogInterface dialog, int which) {
        listener.onFullScreenRequested(url);
    }

    private void shareText(String url, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The content may be HTML markup rather than a link, so tags are stripped before it goes
        // into the plain-text share.
        String cleanText = AboutHelper.stripHtml(url);
        intent.putExtra(Intent.EXTRA_TEXT, cleanText);
        try {
            context.startActivity(Intent.createChooser(intent, "Share Via..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There no client to handle share.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments take priority over the field, so a recreated dialog still finds its content;
        // missing or empty content becomes a placeholder message, which the check below renders as
        // HTML.
        String url = getArguments() == null ? this.url : getArguments().getString("url");
        url = url == null || url.isEmpty() ? "No data to show here!" : url;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.fragment_alert_dialog, null);
        webView = view.findViewById(R.id.alert_webview);
        webView.setInDialog(true);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        AboutHelper.applyLoadingStyle(context, progressBar);
        webView.canGoBack();
        webView.setOnKeyListener((view1, keyCode, event) -> {
            return handleKey(view1, keyCode, event);
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.applySettings();
        webView.setWebViewClient(new NoticeWebViewClient(getContext(), progressBar));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page scripts reach the bridge under the name Android; it is registered only on API
            // 17 and above.
            webView.addJavascriptInterface(new NotificationBridge(context), "Android");
        }
        // Text that passes either URL check is navigated to; anything else, such as notice markup
        // or the placeholder, is rendered directly as UTF-8 HTML.
        if (URLUtil.isValidUrl(url) || Patterns.WEB_URL.matcher(url).matches()) {
            webView.loadUrl(url);
        } else {
            webView.loadData(url, "text/html; charset=UTF-8", "utf-8");
        }
        // Copy of the resolved content for the button lambdas, so full screen and share use the
        // same text the web view shows.
        final String shareUrl = url;
        builder.setNegativeButton("View FullScreen", (dialog, which) -> {
            viewFullScreen(shareUrl, dialog, which);
        });
        builder.setNeutralButton("Close", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("SHARE", (dialog, which) -> {
            shareText(shareUrl, dialog, which);
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface FullScreenListener {
        void onFullScreenRequested(String url);
    }


}
