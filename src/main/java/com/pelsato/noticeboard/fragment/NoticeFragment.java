/*
 * Lists notices of one of three kinds chosen by the type argument: 0 for notices, 1 for web news
 * and 2 for notices the user saved. Types 0 and 1 first show what the local database holds and
 * then POST to their endpoint. A reply is parsed, written back to the database under that kind's
 * key, pushed into the adapter and passed to the host, while a failure falls back to held or
 * stored notices. Type 2 only reads the saved notices. A type-0 reply also carries contact phone,
 * alert text, office contacts, downloads and officers, which are stored in preferences.
 */
package com.pelsato.noticeboard.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.NewsCallback;
import com.pelsato.noticeboard.NewsDatabase;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.SpacingItemDecoration;
import com.pelsato.noticeboard.VolleySingleton;
import com.pelsato.noticeboard.adapter.NoticeAdapter;
import com.pelsato.noticeboard.model.Notice;
import com.pelsato.noticeboard.model.Officer;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends Fragment {
    private static final String TAG = "NoticeFragment";
    private static final String ARG_TYPE = "arg-type";
    private static final String NOTICE_URL = "https://portal.example/unb/get-intro.php";
    private static final String WEB_NEWS_URL = "https://portal.example/unb/mfeeder.php";
    private int type = 0;
    private NewsCallback listener;
    private Context context;
    private NoticeAdapter adapter;
    /**
     * Last list taken from a reply or from the database; handleError and loadData reuse it instead
     * of reading again.
     */
    private List<Notice> notices;
    private RequestQueue requestQueue;
    /**
     * Set true in onCreate and false after the first fetch, so only a view rebuilt later on the
     * same instance can skip the network.
     */
    private boolean firstLoad = false;
    public NoticeFragment() {
    }

    private void fetchFromUrl(String path) {
        String url = path + "?version_code=37";
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url, this::handleResponse, this::handleError);
        // Lets Volley keep the response in its cache for this URL.
        stringRequest.setShouldCache(true);
        requestQueue.add(stringRequest);
    }


    /**
     * Non-empty content goes to the adapter along with the current type; empty or null content
     * only raises a toast, so the list keeps what it showed before.
     */
    private void showNotices(List<Notice> contents) {
        String moreMsg = "";
        if (type == 2) {
            moreMsg = "\nYou can save a notice by clicking on it's menu";
        }
        if (contents != null && contents.size() > 0) {
            if (adapter != null) {
                adapter.updateNotices(type, contents);
            }
        } else {
            Toast.makeText(context, "Content is empty" + moreMsg, Toast.LENGTH_SHORT).show();
        }

    }

    private List<Notice> parseResponse(String response) {
        List<Notice> contents = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(response, JsonObject.class);
            // The data member is serialized back to a JSON string for Notice to parse.
            String data = json.get("data").toString();
            contents = Notice.parseList(data);
            AppPreferences appPreferences = new AppPreferences(context);
            // The extra members are read only for type 0. A missing member makes json.get return
            // null and the call on it throw; the catch below then shows a toast, and whatever was
            // already parsed into contents is still returned.
            String phone = type == 0 ? json.get("phone").getAsString() : null;
            if (phone != null) {
                appPreferences.setContactPhone(phone);
            }
            String alert = type == 0 ? json.get("alert").getAsString() : null;
            // An empty alert string does not overwrite the stored one.
            if (alert != null && !alert.isEmpty()) {
                appPreferences.setAlertInfo(alert);
            }
            String offices = type == 0 ? json.get("office_contacts").toString() : null;
            if (offices != null) {
                appPreferences.setOffices(offices);
            }
            String downloads = type == 0 ? json.get("downloads").toString() : null;
            if (downloads != null) {
                appPreferences.setDownloadResources(downloads);
            }
            String officers = type == 0 ? json.get("officers").toString() : null;
            if (officers != null) {
                List<Officer> officerList = appPreferences.loadOfficers(officers);
                // Officers are regrouped before storing: a header carrying the upper-cased
                // category goes before each run of one category. size() is read on each pass, so
                // inserted headers are visited too. Example with categories A, A, B: at i=0 the
                // previous category is the empty string, so header A is inserted; i=1 is the first
                // A, whose previous entry is that header, equal ignoring case, so nothing is
                // added; i=2 is the second A; at i=3 B differs from A and gets a header, giving
                // header A, A, A, header B, B.
                for (int i = 0; i < officerList.size(); i++) {
                    Officer current = officerList.get(i);
                    String cat = "";
                    if (i > 0) {
                        cat = officerList.get(i - 1).getCategory();
                    }
                    boolean addCat = false;
                    // Officers with no category get no header; the officer after one of them
                    // compares against null, which never matches, so it gets a header.
                    if (current.getCategory() != null) {
                        if (!current.getCategory().equalsIgnoreCase(cat)) {
                            addCat = true;
                        }
                    }
                    if (addCat) {
                        Officer category = new Officer();
                        category.setCategory(current.getCategory().toUpperCase());
                        category.setHeader(true);
                        officerList.add(i, category);
                    }
                }
                appPreferences.setOfficers(new Gson().toJson(officerList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
        }
        return contents;
    }

    private List<Notice> loadFromDatabase(int type) {
        NewsDatabase database = new NewsDatabase(context);
        // Types 1 and 2 both read the web_news key; the saved list comes from getSavedNews
        // instead.
        return database.getNews(type == 0 ? "notice" : "web_news");
    }

    private void handleResponse(String response) {
        notices = parseResponse(response);
        NewsDatabase database = new NewsDatabase(context);
        // Saved under the same key loadFromDatabase reads, so later loads and failures can fall
        // back to this reply.
        database.saveNewsInBackground(type == 0 ? "notice" : "web_news", notices);
        showNotices(notices);
        if (listener != null) {
            listener.onNewsLoaded(notices);
            listener.onRefreshChanged(true);
        }
    }

    private void handleError(VolleyError error) {
        // Held notices take priority; the database is consulted only when nothing has been loaded
        // yet.
        if (notices == null) {
            notices = loadFromDatabase(type);
        }
        // Fallback content still reaches the host, even though the refresh is reported as failed
        // below.
        if (notices != null) {
            showNotices(notices);
            if (listener != null) {
                listener.onNewsLoaded(notices);
            }
        }
        Toast.makeText(context, "Problem loading from online: ", Toast.LENGTH_LONG).show();
        Log.e(TAG, "displayNewsList: ", error);
        if (listener != null) {
            listener.onRefreshChanged(false);
        }
    }

    public static NoticeFragment newInstance(int type) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData(int type) {
        switch (type) {
            case 0:
                notices = loadFromDatabase(type);
                showNotices(notices);
                // On the first view after onCreate this block is skipped and the network is always
                // asked; on a later view of the same instance, held notices are shown and counted
                // as a successful refresh without fetching.
                if (!firstLoad) {
                    if (notices != null) {
                        showNotices(notices);
                        if (listener != null) {
                            listener.onRefreshChanged(true);
                        }
                        return;
                    }
                }
                fetchFromUrl(AboutHelper.adaptUrl(NOTICE_URL));
                firstLoad = false;
                break;
            case 1:
                // Cached web news is shown without replacing the held notices
                showNotices(loadFromDatabase(type));
                // For web news the notices field is set only by a reply or by the error fallback,
                // so the shortcut applies only after one of those.
                if (!firstLoad) {
                    if (notices != null) {
                        showNotices(notices);
                        if (listener != null) {
                            listener.onRefreshChanged(true);
                        }
                        return;
                    }
                }
                fetchFromUrl(AboutHelper.adaptUrl(WEB_NEWS_URL));
                firstLoad = false;
                break;
            case 2:
                // Saved notices come only from the database; no request is made and the refresh
                // always counts as successful.
                NewsDatabase database = new NewsDatabase(context);
                List<Notice> saved = database.getSavedNews();
                showNotices(saved);
                if (listener != null) {
                    listener.onRefreshChanged(true);
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof NewsCallback) {
            listener = (NewsCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = VolleySingleton.getInstance(context = getContext()).getRequestQueue();
        listener = (NewsCallback) getContext();
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Without arguments the type stays 0.
            type = getArguments().getInt(ARG_TYPE);
        }
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item comes from a menu inflated elsewhere; if it, the search service or its
        // action view is absent, search is not wired up.
        MenuItem item = menu.findItem(R.id.app_bar_search);
        Activity activity = getActivity();
        if (activity == null) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        if (item != null && searchManager != null) {
            SearchView searchView = (SearchView) item.getActionView();
            // Assumes current activity is the searchable activity
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        Log.d("onQueryTextSubmit", query);
                        // Submit and every keystroke both run the adapter's filter, so the list
                        // narrows while typing; submit also takes focus off the field.
                        if (adapter != null)
                            adapter.getFilter().filter(query);
                        searchView.clearFocus();
                        return true;
                    }


                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.d("onQueryTextChange", newText);
                        if (adapter != null)
                            adapter.getFilter().filter(newText);
                        return true;
                    }
                });
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set the adapter
        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);
        listener = (NewsCallback) context;
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            AppPreferences preferences = new AppPreferences(context);
            // Two columns or a single list depending on a stored preference; the spacing
            // decoration assumes two spans in either case, with spacing 20 including the outer
            // edges.
            if (preferences.isGridPreference()) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
            int spacing = 20;
            boolean includeEdge = true;
            recyclerView.addItemDecoration(new SpacingItemDecoration(2, spacing, includeEdge));
            // The adapter starts with no items; loadData fills it through showNotices once the
            // view exists.
            recyclerView.setAdapter(adapter = new NoticeAdapter(type, null, listener, getActivity()));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    if (listener == null) {
                        return;
                    }
                    if (!rv.canScrollVertically(1)) {
                        listener.onBottomStateChanged(true);
                    } else {
                        listener.onBottomStateChanged(false);
                    }
                }
            });
            // Nested scrolling stays on except for the saved list.
            recyclerView.setNestedScrollingEnabled(type != 2);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.app_bar_search) {
            return true;
        }
        if (itemId == R.id.menu_refresh) {
            // Refresh refetches notices or web news; for saved notices nothing is requested, but
            // the selection is still consumed.
            switch (type) {
                case 0:
                    fetchFromUrl(AboutHelper.adaptUrl(NOTICE_URL));
                    break;
                case 1:
                    fetchFromUrl(AboutHelper.adaptUrl(WEB_NEWS_URL));
                default:
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, so a rebuilt view reloads from the database and, depending on
        // firstLoad and held notices, from the network.
        loadData(type);
    }

}
