/*
 * Shows officers grouped under headers in one RecyclerView, using two view types: 1 for header
 * items and 0 for officer rows, chosen by each item's isHeader(). getItemViewType picks the type
 * and onCreateViewHolder inflates the matching layout. It builds a holder with only that layout's
 * views, and onBindViewHolder then fills it. A tap on an officer row hands the officer's
 * description to the listener with code 300; headers get no click listener.
 */
package com.pelsato.noticeboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.fragment.InfoListFragment;
import com.pelsato.noticeboard.model.Officer;

import java.util.List;

/**
 * Officer list in which items whose isHeader() is true are section headers showing the category;
 * the rest are officer rows.
 */
public class OfficerAdapter extends RecyclerView.Adapter<OfficerAdapter.OfficerViewHolder> {

    private final Context context;
    private final List<Officer> items;
    private final InfoListFragment.OnInfoListInteractionListener callback;


    public OfficerAdapter(List<Officer> list, InfoListFragment.OnInfoListInteractionListener clickListener) {
        items = list;
        callback = clickListener;
        // The listener must also be a Context, since it is used for Glide image loading.
        context = (Context) clickListener;
    }

    private void onItemClick(Officer item, View view) {
        if(callback != null)
            callback.onItemChosen(300, item.getDescription());
    }

    /**
     * Lets code outside the adapter ask whether a position is a header; the position must lie
     * within the list.
     */
    public boolean isHeader(int position) {
        return items.get(position).isHeader();
    }

    @Override
    public void onBindViewHolder(OfficerViewHolder holder, int position) {

        Officer officer = items.get(position);
        if(officer.isHeader()){
            // Headers show only the category, upper-cased, e.g. board becomes BOARD.
            holder.nameView.setText(items.get(position).getCategory().toUpperCase());
        }
        else{
            holder.nameView.setText(officer.getOfficerName());
            holder.positionView.setText(officer.getPosition());
            Glide.with(context).load( officer.getPicture() ).into( holder.profileImage );
            // Only officer rows get a click listener, since a header holder never sets rootView.
            holder.rootView.setOnClickListener(view -> onItemClick(officer, view));
        }
    }

    @Override
    public OfficerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == 1){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_officers, parent, false);
        }

        // The same viewType == 1 test that chose the layout tells the holder which view ids to
        // look up.
        return new OfficerViewHolder(view, viewType == 1);
    }

    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position){
        if(items.get(position).isHeader()){
            return 1;
        }
        return 0;
    }

    static class OfficerViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        /**
         * Left null in header holders, like positionView and profileImage, so only the non-header
         * branch of binding may touch them.
         */
        View rootView;
        TextView positionView;
        ImageView profileImage;


        OfficerViewHolder(View view, boolean header) {
            super(view);
            if(header){
                // A header layout has only a caption, so nameView is the one field set for
                // headers.
                nameView = view.findViewById(R.id.header_caption);
            } else {
                rootView = view;
                nameView = view.findViewById(R.id.officer_name);
                positionView = view.findViewById(R.id.position);
                profileImage = view.findViewById(R.id.profile);
            }

        }

    }
}
