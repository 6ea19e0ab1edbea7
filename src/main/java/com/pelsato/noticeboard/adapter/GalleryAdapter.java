/*
 * Shows posts as titled images and marks videos with an icon, reporting taps to a NewsCallback by
 * position. The callback object also serves as the Glide context until the first row is created;
 * after that the parent view's context is used. setItems swaps in a new list and redraws every
 * row.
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
import com.pelsato.noticeboard.NewsCallback;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.model.Post;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final NewsCallback listener;
    /**
     * Starts as the callback cast to Context, so the callback must be a Context or the cast
     * throws. onCreateViewHolder then replaces it with the parent's context.
     */
    private Context context;

    private List<Post> items;


    public GalleryAdapter(List<Post> posts, NewsCallback dataListener) {
        items = posts;
        context = (Context) dataListener;
        listener = dataListener;
    }

    /**
     * Only the adapter position is passed on, so the receiver must look up the post in its own
     * copy of the list.
     */
    private void onItemClick(int position, View view){
        if(listener != null) listener.onGalleryItemSelected(position);
    }


    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        Post item = items.get(position);

        // A post with parent id 0 shows its own title; any other parent id shows the parent's
        // title, e.g. parentId 15 shows getParentTitle().
        holder.titleView.setText(item.getParentId() == 0?item.getTitle():item.getParentTitle());

        final String mimeType = item.getMimeType();
        // Any mime type containing "video" counts as video, and its guid is loaded instead of the
        // thumbnail; a null mime type takes the image branch.
        if (mimeType != null && mimeType.contains("video")){
            // Visibility is set in both branches because recycled rows keep the icon state of the
            // post they showed last.
            holder.videoIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getGuid()).into(holder.mediaImage);
        }else{
            holder.videoIcon.setVisibility(View.GONE);
            Glide.with(context).load(item.getThumbnail()).into(holder.mediaImage);
        }

        holder.rootView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    /**
     * Replaces the list reference without copying and redraws every row; passing null shows an
     * empty gallery.
     */
    public void setItems(List<Post> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class GalleryViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView mediaImage;
        final View rootView;
        final ImageView videoIcon;

        GalleryViewHolder(View view) {
            super(view);
            rootView = view;
            mediaImage = view.findViewById(R.id.media_img);
            videoIcon = view.findViewById(R.id.video_icon);
            titleView = view.findViewById(R.id.gallery_title);
        }
    }
}
