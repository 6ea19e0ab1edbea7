/*
 * Extends WebView so every page load is sent as a POST carrying a version field, and adds a Save
 * Image entry to the long-press menu for images. It also lets the host decide whether the view
 * acts as a text editor. Image saving hands the URL to the system DownloadManager, which notifies
 * when the download completes. The owner must call applySettings to turn on file access and
 * cache-first loading.
 */
package com.pelsato.noticeboard;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyWebView extends WebView {
    private final Context context;
    private boolean inDialog = false;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Only URLs that URLUtil accepts are queued, titled with a prefix plus the file name guessed
     * from the URL. Returning false leaves the menu click unconsumed.
     */
    private boolean saveImage(WebView.HitTestResult result, MenuItem item){
        String imageUrl = result.getExtra();

        if (URLUtil.isValidUrl(imageUrl)){
            DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(imageUrl));
            downloadRequest.allowScanningByMediaScanner();
            downloadRequest.setTitle("unb_"+URLUtil.guessFileName(imageUrl, null, null));
            downloadRequest.setNotificationVisibility
                    (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getContext().
                    getSystemService (Context.DOWNLOAD_SERVICE);

            if (downloadManager != null){
                downloadManager.enqueue(downloadRequest);
                Toast.makeText(getContext(), "image saved.", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getContext(), "Invalid image url.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public void applySettings() {
        WebSettings settings = this.getSettings();
        settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());

        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, so a page comes from
        // the network only when it is not cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    // every page is requested as a POST carrying the app's version code
    @Override
    public void loadUrl(String url){
        try {
            super.postUrl(url, ("version_code="+ URLEncoder.encode("37", "UTF-8")).getBytes());
        } catch (UnsupportedEncodingException e) {
            // Falls back to a plain GET without the version field; Java guarantees UTF-8 support,
            // so encoding should not fail.
            super.loadUrl(url);
        }
    }


    @Override
    public boolean onCheckIsTextEditor() {
        // The view reports itself as a text editor only while inDialog is set, which decides
        // whether the soft keyboard can attach to it.
        return inDialog;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        WebView.HitTestResult result = getHitTestResult();
        // Plain images and linked images both get the save entry; other hit types keep only the
        // default menu.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("Option");
            menu.add(0, 1, 0, "Save Image").setOnMenuItemClickListener(
                    item -> saveImage(result, item)
            );
        }
    }

    public void setInDialog(boolean option){
        inDialog = option;
        onCheckIsTextEditor();
    }
}
