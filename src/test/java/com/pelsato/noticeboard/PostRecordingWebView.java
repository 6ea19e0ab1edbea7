package com.pelsato.noticeboard;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView shadow drops postUrl, which MyWebView sends every load through; this records it. */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {
    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] data) {
        postedUrl = url;
        postedData = new String(data);
    }
}
