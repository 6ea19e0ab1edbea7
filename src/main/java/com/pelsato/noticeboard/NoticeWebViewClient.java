/*
 * Drives the page-loading UI for a WebView and decides which links stay inside it. The loading
 * view, either a SwipeRefreshLayout or any other view, is shown when a page starts and hidden when
 * it finishes. If a main-frame load error was recorded in between, the WebView is hidden and a
 * toast is shown. Links are routed by host and file extension: images and extension-less pages on
 * the app server host load in place, and everything else goes to an external app.
 */
package com.pelsato.noticeboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelsato.noticeboard.activity.MainActivity;

public class NoticeWebViewClient extends WebViewClient {
    private final Context context;
    private final View loadingView;
    /**
     * Only a main-frame load error sets this flag, and every page start clears it, so it describes
     * the current page alone.
     */
    private boolean hasError = false;

    public NoticeWebViewClient(Context context, View loadingView){
        this.context = context;
        this.loadingView = loadingView;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // zoom out as far as the page allows
        do{
        }while(view.zoomOut());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingView instanceof SwipeRefreshLayout){
            ((SwipeRefreshLayout) loadingView).setRefreshing(false);
        }else{
            loadingView.setVisibility(View.GONE);
        }
        // The loading indicator is cleared before this null check, so it stops even when there is
        // no view to update.
        if (view == null){
            return;
        }
        view.setVisibility(!hasError ? View.VISIBLE : View.GONE);
        if (hasError){
            Toast.makeText(context, "Cant connect" + "\n" + "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (loadingView instanceof SwipeRefreshLayout){
            ((SwipeRefreshLayout) loadingView).setRefreshing(true);
        }else{
            loadingView.setVisibility(View.VISIBLE);
        }
        // Cleared after the indicator shows, so an error from the previous page does not hide the
        // new one.
        hasError = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failed main document marks the page as failed; a failed image or script leaves it
        // shown. HTTP error responses do not set the flag.
        if (request.isForMainFrame()) hasError = true;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: the link= "+ url);
        Uri uri = Uri.parse(url);
        // URLs without a host, such as mailto or tel links, skip to return true: the WebView does
        // not load them and nothing is opened.
        if (uri != null && uri.getHost() != null){
            Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: Hierarchical: "+ uri.isHierarchical());
            Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: opaque: "+ uri.isOpaque());
            // The app server or one of its subdomains.
            if (uri.isHierarchical() && MainActivity.isHostOrSubdomain(uri.getHost(), "app-server.example")){
                // For example, /posts/12 has no extension and loads in place, /img/a.jpeg passes
                // through the jp check, and /doc/a.pdf goes to an external app.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: extension: "+ fileExtension);

                if (fileExtension == null || fileExtension.isEmpty() ||
                        fileExtension.contains("jp") || fileExtension.equals("png")){
                    Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: no extension or is an image file: "+ url);
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }else{
                    Log.d("MyWebViewSetting", "shouldOverrideUrlLoading: not image or no extension: "+ url);
                }
            }

            // Everything else opens in an external viewer; if no app handles the URI, a toast says
            // so.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
        }
        // True tells the WebView not to load the URL, whether or not an external app accepted it.
        return true;
    }
}
