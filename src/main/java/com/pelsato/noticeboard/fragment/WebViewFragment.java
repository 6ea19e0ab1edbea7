/*
 * Hosts one page in a MyWebView inside a pull-to-refresh layout. newInstance stores a string that
 * onCreateView loads as a URL when it looks like one, and otherwise renders as inline HTML.
 * setupWebView enables zoom and JavaScript, installs NoticeWebViewClient with the refresh layout,
 * and exposes a NotificationBridge to page scripts under the name Android. Pull-to-refresh and the
 * options menu's refresh item both reload the page, and the back key steps through page history
 * before the host handles it.
 */
package com.pelsato.noticeboard.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelsato.noticeboard.MyWebView;
import com.pelsato.noticeboard.NoticeWebViewClient;
import com.pelsato.noticeboard.NotificationBridge;
import com.pelsato.noticeboard.R;

public class WebViewFragment extends Fragment
{
    private static final String ARG_URL = "param1";

    /**
     * Holds either a web address or raw HTML text; onCreateView decides which.
     */
    private String mUrl;
    private MyWebView mWebView;
    private SwipeRefreshLayout mSwipeRefresh;
    private Context mContext;


    /**
     * Wired as the pull-to-refresh callback. The indicator is set on and then off around the
     * reload call.
     */
    private void reloadPage()
    {
        //Show the Refresh indicator//
        mSwipeRefresh.setRefreshing(true);
        mWebView.reload();
        //hide the refresh indicator//
        mSwipeRefresh.setRefreshing(false);
    }


    private boolean onBackKeyPressed(View v, int keyCode, KeyEvent event) {
        // Only the release of the BACK key is consumed, and only when the page has history.
        // Otherwise returning false lets the activity handle back.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_UP)&&mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    public WebViewFragment()
    {
    }


    public static WebViewFragment newInstance(String url)
    {
        WebViewFragment f = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString(ARG_URL, url);
        f.setArguments(b);
        return f;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView()
    {
        // Called from onCreateView after mWebView and mSwipeRefresh are looked up, since it uses
        // both.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.applySettings();
        mWebView.setWebViewClient(new NoticeWebViewClient(mContext, mSwipeRefresh));

        // The bridge is registered only on API 17 and above, and every page loaded in this view
        // can reach it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            mWebView.addJavascriptInterface(new NotificationBridge(mContext), "Android");
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu so that onOptionsItemSelected receives the refresh item.
        setHasOptionsMenu(true);
        mContext = getContext();
        if (getArguments() != null)
        {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = view.findViewById(R.id.webview);
        mWebView.setInDialog(false);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        registerForContextMenu(mWebView);

        //Disable pull-to-refresh for pdf files//
        if(mUrl != null && mUrl.endsWith("pdf")) mSwipeRefresh.setEnabled(false);
        //Setup webview//
        setupWebView();

        //Load the page//
        if (URLUtil.isValidUrl(mUrl) || Patterns.WEB_URL.matcher(mUrl).matches()) {
            // For example, an http address with a host is loaded as a URL, while a string like
            // <p>Hello</p> matches neither test and is rendered with loadData as HTML.
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadData(mUrl, "text/html", null);
        }

        mSwipeRefresh.setOnRefreshListener(this::reloadPage);

         //Check if there is a previous page to go to//
        mWebView.canGoBack();

        //Assign the key-pressed listener//
        mWebView.setOnKeyListener(this::onBackKeyPressed);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu refresh reloads directly, without toggling the pull-to-refresh indicator the
        // way reloadPage does.
        int id = item.getItemId();
        if(id == R.id.menu_refresh){
            mWebView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
