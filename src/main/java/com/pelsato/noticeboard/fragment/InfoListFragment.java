/*
 * Shows one of three lists, chosen by an integer content type passed to newInstance: officers in a
 * two-column grid, contacts, or download resources. Each list's data comes from AppPreferences.
 * Each adapter receives the host activity as OnInfoListInteractionListener, which onAttach
 * requires. On every scroll state change the fragment also tells that listener whether the list
 * has reached its bottom.
 */
package com.pelsato.noticeboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.adapter.ContactAdapter;
import com.pelsato.noticeboard.adapter.OfficerAdapter;
import com.pelsato.noticeboard.adapter.ResourceAdapter;

public class InfoListFragment extends Fragment
{

    /**
     * Argument key for the content type read in onCreate.
     */
    private static final String ARG_CONTENT_TYPE = "content_type";

    /**
     * Stays 0 when no arguments are given, and 0 matches no case in the switch.
     */
    private int mContentType;
    private OnInfoListInteractionListener mListener;


    public InfoListFragment() {
        // Required empty public constructor
    }


    public static InfoListFragment newInstance(int contentType)
    {
        InfoListFragment fragment = new InfoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        if (context instanceof OnInfoListInteractionListener)
        {
            mListener = (OnInfoListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentType = getArguments().getInt(ARG_CONTENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_info_list, container, false);
        TextView label = view.findViewById(R.id.caption);
        // Built on each view creation and read right away, so later preference changes show only
        // after the view is recreated.
        AppPreferences preferences = new AppPreferences(getContext());

            // Set the adapter
        Context context = view.getContext();
        RecyclerView list = view.findViewById(R.id.recycler_list);

        // The codes are 300, 400 and 500. Any other value leaves the caption as inflated and the
        // RecyclerView with no layout manager or adapter.
        switch (mContentType)
        {
            case 300://Officers//
                label.setText(getString(R.string.officers));
                GridLayoutManager gridManager = new GridLayoutManager(context, 2);
                list.setLayoutManager(gridManager);
                OfficerAdapter ad = new OfficerAdapter(preferences.getOfficers(), mListener);
                list.setAdapter(ad);

                // Header rows span both columns. For example, if position 0 is a header it fills a
                // row alone, and positions 1 and 2 share the next row.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    @Override
                    public int getSpanSize(int position)
                    {
                        return ad.isHeader(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            break;

            case 400://Contacts//
                label.setText(getString(R.string.contacts));
                list.setLayoutManager(new LinearLayoutManager(context));
                // Contacts are read from getOffices(). The contact and resource adapters get the
                // same listener as the officer grid.
                list.setAdapter(new ContactAdapter(preferences.getOffices(), mListener));
                break;
            case 500://Resources//
                label.setText(getString(R.string.download_resources));
                list.setLayoutManager(new LinearLayoutManager(context));
                list.setAdapter(new ResourceAdapter(preferences.getDownloadResources(), mListener));
                break;
        }

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener is checked each time because onDetach clears it while the view may
                // still send scroll events.
                if(mListener == null) return;

                // canScrollVertically(1) asks whether the list can still move downward, so false
                // means the end is fully shown. A short list that fits the screen therefore
                // reports true on any scroll state change.
                boolean isAtBottom = !recyclerView.canScrollVertically(1);
                mListener.onBottomStateChanged(isAtBottom);
            }
        });

        //Stop scroll//
        list.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnInfoListInteractionListener
    {
        void onItemChosen(int contentType, String value);
        /**
         * Called from the scroll listener, with true when the list cannot scroll further down.
         */
        void onBottomStateChanged(boolean atBottom);
    }
}
