/*
 * Shows gallery posts in a three-column staggered grid, first from the copy cached in preferences
 * and then from a POST to the gallery endpoint. A successful non-empty reply replaces both the
 * cache and the adapter's items, while an empty or failed reply leaves the cached items on screen.
 * Both outcomes are reported to the host through onRefreshChanged. The host must implement
 * NewsCallback, which onAttach enforces, and it is also told when the list reaches its bottom.
 * Fetching starts once per fragment instance when its view is first created, and again whenever
 * the refresh menu item is chosen.
 */
package com.pelsato.noticeboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.NewsCallback;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.VolleySingleton;
import com.pelsato.noticeboard.adapter.GalleryAdapter;
import com.pelsato.noticeboard.model.Post;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link NewsCallback}
 * interface.
 */
public class GalleryFragment extends Fragment {

    private static final String GALLERY_URL = "https://portal.example/unb/gallery.php";
    private Context context;
    private NewsCallback listener;
    private List<Post> images;
    private GalleryAdapter adapter;
    private RequestQueue requestQueue;
    private boolean firstLoad = true;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GalleryFragment() {
    }

    private void loadGallery() {
        // The version code travels as a query parameter even though the request is a POST.
        String url = GALLERY_URL + "?version_code=37";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,this::onGalleryResponse,  this::onGalleryError);
        requestQueue.add(stringRequest);
    }

    private void onGalleryResponse(String response) {
        // The raw reply is cached only after it parses to at least one post, so a reply with no
        // posts never overwrites the stored gallery.
        images = Post.parseList(response);
        if (images != null && images.size() > 0) {
            AppPreferences preferences = new AppPreferences(context);
            preferences.setGallery(response);
            adapter.setItems(images);
        }
        // Reported as success even when the reply held no posts.
        if (listener != null) {
            listener.onRefreshChanged(true);
        }
    }

    private void onGalleryError(VolleyError error) {
        Toast.makeText(context, "Error Loading Try Again", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onRefreshChanged(false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // A host without the callback fails at attach time rather than when a reply arrives.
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
        setHasOptionsMenu(true);
        // The queue comes from the shared singleton; onAttach has already run, so getContext()
        // gives the attached context.
        requestQueue = VolleySingleton.getInstance(context = getContext()).getRequestQueue();
        // Reset on create so a new instance fetches on its first view; an instance whose view is
        // rebuilt without onCreate running again keeps it false and skips the fetch.
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_list, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        AppPreferences preferences = new AppPreferences(context);
        // Seeds the adapter with the cached gallery so content appears before the network replies.
        images = preferences.getGallery();
        adapter = new GalleryAdapter(images, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (listener == null) {
                    return;
                }
                // canScrollVertically(1) is false once the list cannot move further down, which
                // means the last items are fully shown.
                if (!rv.canScrollVertically(1)) {
                    listener.onBottomStateChanged(true);
                } else {
                    listener.onBottomStateChanged(false);
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();
            loadGallery();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstLoad) {
            loadGallery();
            firstLoad = false;
        }
    }

}
