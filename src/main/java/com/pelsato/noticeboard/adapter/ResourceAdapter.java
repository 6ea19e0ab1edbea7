/*
 * Lists downloadable resources, showing each one's title, description and type. A tapped
 * resource's link goes to the listener with the fixed code 500. The list and listener are kept as
 * given; a null list shows no rows and a null listener ignores taps.
 */
package com.pelsato.noticeboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.fragment.InfoListFragment;
import com.pelsato.noticeboard.model.Resource;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {

    private final List<Resource> items;
    private final InfoListFragment.OnInfoListInteractionListener callback;

    public ResourceAdapter(List<Resource> resources, InfoListFragment.OnInfoListInteractionListener dataListener) {
        items = resources;
        callback = dataListener;
    }

    /**
     * Only the link string goes out, so the receiver never sees the rest of the resource.
     */
    private void onItemClick(Resource item, View view) {
        if(callback != null){
            callback.onItemChosen(500, item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        Resource item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDescription());
        holder.typeView.setText(item.getType());
        // Set again on each bind so a recycled row reports the resource it now shows.
        holder.rootView.setOnClickListener(view -> onItemClick(item, view));
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_resources_download, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, which keeps onBindViewHolder from reading it.
        return items == null ? 0 : items.size();
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descriptionView;
        final TextView typeView;
        final View rootView;
        /**
         * Child views are looked up once here, so binding only sets their text.
         */
        ResourceViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            typeView = view.findViewById(R.id.type);
        }
    }
}
