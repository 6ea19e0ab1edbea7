/*
 * Lists notices in a RecyclerView, with a popup menu on each row to share, save or, in mode 2,
 * delete, and supports search through Filterable. Two lists are kept: allNotices is the full set
 * and notices is what is shown. They are the same list until a filter publishes a different one.
 * Sharing builds a Firebase Dynamic Link for the notice and asks for a short form asynchronously.
 * It then opens the system share chooser with the title and whichever link is available. Saving
 * and deleting go through NewsDatabase.
 */
package com.pelsato.noticeboard.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.NewsCallback;
import com.pelsato.noticeboard.NewsDatabase;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> implements Filterable {

    /**
     * Rows actually shown: either the same list as allNotices or a filter result built from it.
     */
    private List<Notice> notices;
    private final Context context;
    /**
     * Full unfiltered set that every search runs against; updateNotices resets it together with
     * notices.
     */
    private List<Notice> allNotices;
    /**
     * Mode 2 swaps the popup's Save entry for Delete; other values keep the menu as inflated.
     */
    private int viewMode;
    private final NewsCallback listener;
    private final Activity activity;

    public NoticeAdapter(int mode, List<Notice> noticeList, NewsCallback callback, Activity activity) {
        notices = noticeList;
        allNotices = noticeList;
        // The callback doubles as the context for Glide, toasts, menus and database access, so it
        // must be a Context or this cast throws.
        context = (Context) callback;
        listener = callback;
        viewMode = mode;
        this.activity = activity;
    }

    /**
     * Wraps the text in an ACTION_SEND chooser; if no app can take it, the exception is caught and
     * a toast is shown instead of crashing.
     */
    private void shareText(String share) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share);

        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share Via..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There no client to handle share.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always returns true, so every menu click counts as handled, including ids that no case
     * matches.
     */
    private boolean onMenuItemSelected(Notice item, View view, int pos, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.pop_up_share:
                shareNotice(item);

                break;
            case R.id.pop_up_save:
                // The save result only changes the snackbar text; the shown list is not touched.
                boolean success = new NewsDatabase(context).saveNews(item);
                Snackbar.make(view, success?"Saved":"Cant save try again", Snackbar.LENGTH_SHORT).show();
                break;
            // Matches the id of the Delete entry that showPopupMenu adds in mode 2.
            case 234:
                final NewsDatabase newsDatabase = new NewsDatabase(context);
                // Removed by index from the shown list but by object from the full list, because
                // under a filter the same notice sits at different indices in the two. The
                // database row is deleted by post id.
                notices.remove(pos);
                allNotices.remove(item);
                newsDatabase.deleteNews(item.getPostId());
                // A full refresh rebinds every row, so the click listeners, which capture the
                // position at bind time, pick up the shifted indices.
                notifyDataSetChanged();
                break;

        }
        return true;
    }

    private void onNoticeClick(int pos, View view){
        // Reads the notice at the bound position from the currently shown list, which may be
        // filtered.
        if(listener != null) listener.onNewsSelected(notices.get(pos));
    }

    private void showPopupMenu(int pos, View view) {

        final Notice item = notices.get(pos);
        // A fresh menu is inflated from pop_menu on each tap, so the mode 2 changes below never
        // pile up.
        final PopupMenu popup = new PopupMenu(context, view);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.pop_menu, popup.getMenu());

        // saved notices get a delete entry instead of save
        if (viewMode == 2) {
            final Menu menu = popup.getMenu();
            menu.removeItem(R.id.pop_up_save);
            // Id 234 is what onMenuItemSelected treats as delete.
            menu.add(0,234, 1, "Delete");
        }

        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(item, view, pos, menuItem));

        popup.show();

    }

    /**
     * There are three outcomes: a short link is shared with the title; a successful task with no
     * short link only shows an error toast; a failed task shares the long link instead.
     */
    private void onShortLinkComplete(String title, DynamicLink dynamicLink, Task<ShortDynamicLink> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            // Short link created

            final Uri shortLink = task.getResult().getShortLink();
            Log.d("NoticeFragmentRVA", "onComplete: shortLink: " + shortLink);
            if (shortLink != null) {
                shareText(title + shortLink.toString());
            } else {
                Toast.makeText(context, "Error Occurred\nTry again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Error, fall back to the long link

            Log.d("NoticeFragmentRVA", "onComplete: failed to get short link");
            shareText(title + dynamicLink.getUri().toString());
        }
    }

    private void shareNotice(Notice item) {
        // A null notice returns before any toast or link work starts.
        if (item == null) return;


        Toast.makeText(context, "Loading share link\nplease wait...", Toast.LENGTH_LONG).show();

        // Example: post id 12 titled Exam gives "Notice 12: Exam" followed by a blank line, and
        // the link is appended after it.
        String title = "Notice " + item.getPostId() + ": " + item.getTitle() + "\n\n";

        DynamicLink.Builder dynamicBuilder =
                FirebaseDynamicLinks.getInstance().createDynamicLink();
        // The notice's own web link is the deep link target and also the iOS fallback set below.
        dynamicBuilder.setLink(Uri.parse(item.getLink()));
        dynamicBuilder.setDomainUriPrefix("https://links.example");

        DynamicLink.AndroidParameters.Builder androidAppBuilder = new DynamicLink.AndroidParameters.Builder();
        androidAppBuilder.setMinimumVersion(36);
        dynamicBuilder.setAndroidParameters(androidAppBuilder.build());

        DynamicLink.IosParameters.Builder iosBuilder = new DynamicLink.IosParameters.Builder("com.example.noticeboard");
        iosBuilder.setFallbackUrl(Uri.parse(item.getLink()));
        dynamicBuilder.setIosParameters(iosBuilder.build());

        DynamicLink.SocialMetaTagParameters.Builder data = new DynamicLink.SocialMetaTagParameters.Builder();
        // Concatenating with an empty string turns a null title or description into the text
        // "null" instead of passing null to the builder.
        data.setTitle("" + item.getTitle());
        data.setImageUrl(Uri.parse(item.getThumbnail()));
        data.setDescription("" + item.getDescription());


        dynamicBuilder.setSocialMetaTagParameters(data.build());

        // The long link is built locally first; it is both the input to the shortener and the
        // fallback share text.
        DynamicLink dynamicLink = dynamicBuilder.buildDynamicLink();


        // Short dynamic link.
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkBuilder.setLongLink(dynamicLink.getUri());
        // The listener is tied to the activity, so Play Services removes it when the activity
        // stops and no share starts from a screen that has gone.
        shortLinkBuilder.buildShortDynamicLink().addOnCompleteListener(activity, task -> onShortLinkComplete(title, dynamicLink, task));


    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {

        // getItemCount already returns 0 for a null list, so this guard only matters if binding is
        // reached another way.
        if (notices == null) return;

        Glide.with(context).load(notices.get(position).getThumbnail()).into(holder.thumbnailView);
        // HTML is stripped from the title and description, but the date and category are shown as
        // stored.
        holder.titleView.setText(AboutHelper.stripHtml(notices.get(position).getTitle()));
        holder.descriptionView.setText(AboutHelper.stripHtml(notices.get(position).getDescription()));
        holder.postDateView.setText(notices.get(position).getDate());
        holder.categoryView.setText(notices.get(position).getCategory());

        // Both listeners capture the bind position, so they rely on a full rebind whenever the
        // list changes.
        holder.clickView.setOnClickListener(view -> onNoticeClick(position, view));
        holder.menuImageView.setOnClickListener(view -> showPopupMenu(position, view));
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_notice, parent, false);

        return new NoticeViewHolder(view);
    }

    /**
     * Puts the same new list in both fields, which drops any active filter, and sets the mode used
     * by later popups.
     */
    public void updateNotices(int mode, List<Notice> noticeList) {
        viewMode = mode;
        notices = noticeList;
        allNotices = noticeList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final List<Notice> filtered = new ArrayList<>();
                final String searchString = constraint.toString();
                List<Notice> shown = filtered;

                // An empty query publishes allNotices itself, not a copy, which restores the
                // unfiltered view.
                if (searchString.isEmpty())
                    shown = allNotices;
                else {

                    // a numeric query looks up a notice by its post id
                    if (searchString.matches("[0-9]*")) {
                        // Stops at the first notice with that id, so the query 42 shows at most
                        // one notice, the one with post id 42.
                        final int postId = Integer.parseInt(searchString);
                        for (Notice notice : allNotices) {
                            if (notice.getPostId() == postId) {
                                filtered.add(notice);
                                break;
                            }
                        }
                    } else {
                        for (Notice notice : allNotices) {
                            // Case-insensitive substring match against the notice's toString text,
                            // e.g. "exam" matches a notice whose text contains "Exam Results".
                            if (notice.toString().toLowerCase().contains(searchString.toLowerCase())) {
                                filtered.add(notice);
                            }
                        }
                    }
                }

                final FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Applied on the main thread; the shown list now points to the filter result while
                // allNotices stays whole.
                notices = (List<Notice>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Not static because it reads the adapter's context to size the thumbnail.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView categoryView;
        final ImageView thumbnailView;
        final TextView descriptionView;
        final TextView postDateView;
        final View clickView;
        final ImageView menuImageView;

        NoticeViewHolder(View view) {
            super(view);

            clickView = view.findViewById(R.id.click_view);
            titleView = view.findViewById(R.id.title);
            categoryView = view.findViewById(R.id.category);
            descriptionView = view.findViewById(R.id.description);
            postDateView = view.findViewById(R.id.post_date);
            thumbnailView = view.findViewById(R.id.thumbnail);
            menuImageView = view.findViewById(R.id.menu_image_view);

            ViewGroup.LayoutParams layoutParams = thumbnailView.getLayoutParams();
            // The thumbnail height is fixed at creation from the grid or linear preference, so a
            // change to that preference only affects rows created afterwards.
            layoutParams.height = context.getResources().getDimensionPixelSize(new AppPreferences(context).isGridPreference() ? R.dimen.grid_img_height : R.dimen.linear_img_height);
            thumbnailView.setLayoutParams(layoutParams);
        }
    }
}
