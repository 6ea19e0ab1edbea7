/*
 * Presents a bottom sheet with a three-column grid of fixed menu entries, reports the tapped
 * entry's id to a listener and then closes itself. The listener is the parent fragment when the
 * sheet is nested in one, otherwise the host context. It is cleared on detach, so taps after that
 * are ignored and the sheet stays open. Each entry's id is copied onto its row's click layout
 * during binding and read back from that view on click, so the id travels through the view rather
 * than through the adapter position.
 */
package com.pelsato.noticeboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelsato.noticeboard.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment extends BottomSheetDialogFragment {

    private static final String ARG_ITEM_COUNT = "item_count";
    private OnMenuItemSelectedListener listener;

    /**
     * The count is kept in the arguments bundle, which survives the sheet being recreated.
     */
    public static BottomMenuFragment newInstance(int itemCount) {
        final BottomMenuFragment fragment = new BottomMenuFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_COUNT, itemCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null ) {
            // Either cast throws ClassCastException when the chosen owner does not implement the
            // listener.
            listener = (OnMenuItemSelectedListener) fragment;
        } else {
            listener = (OnMenuItemSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onViewCreated casts the root of this layout to RecyclerView, so the root must be one.
        return inflater.inflate(R.layout.fragment_bottommenu_list_dialog, container, false);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Five entries in three columns fill one full row and a second row of two. The first two
        // entries reuse navigation ids; the others carry plain numbers that the listener receives
        // unchanged.
        List<MenuEntry> menu = new ArrayList<>();
        menu.add(new MenuEntry(R.id.nav_gallery, R.drawable.ic_video_library_24dp,  "gallery"));
        menu.add(new MenuEntry(R.id.nav_news, R.drawable.ic_public_24dp,  "web news"));
        menu.add(new MenuEntry(300, R.drawable.ic_people_white_24dp,  "leaders"));
        menu.add(new MenuEntry(400, R.drawable.ic_contact_phone_24dp,  "contacts"));
        menu.add(new MenuEntry(500, R.drawable.ic_file_download,  "downloads"));
        final RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new MenuAdapter(menu));
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int id);
    }

    static class MenuEntry {
        private final int id;
        private final int iconRes;
        private final String label;

        MenuEntry(int id,  int iconRes, @NonNull String label) {
            this.id = id;
            this.iconRes = iconRes;
            this.label = label;
        }

        int getIconRes() {
            return iconRes;
        }


        String getLabel() {
            return label;
        }

    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView menuText;
        final FloatingActionButton fabIcon;
        final LinearLayout layoutClick;

        MenuViewHolder(LayoutInflater inflater, ViewGroup group) {
            super(inflater.inflate(R.layout.fragment_bottom_menu_dialog_item, group, false));
            menuText = itemView.findViewById(R.id.menu_text);
            fabIcon = itemView.findViewById(R.id.fab_icon);
            layoutClick = itemView.findViewById(R.id.layout_click);
            layoutClick.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // Reads the id set in onBindViewHolder, which is the bound entry's id, not a
                // layout id.
                listener.onMenuItemSelected(layoutClick.getId());
                BottomMenuFragment.this.dismiss();
            }
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        private final List<MenuEntry> items;

        MenuAdapter(List<MenuEntry> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            holder.menuText.setText(items.get(position).getLabel());
            holder.fabIcon.setImageResource(items.get(position).getIconRes());
            // Replaces the view id with the entry id so the holder's click handler can report it;
            // rebinding a recycled holder overwrites it with the new entry's id.
            holder.layoutClick.setId(items.get(position).id);
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public int getItemCount() {
            // Null items count as an empty menu.
            return items == null ? 0 : items.size();
        }
    }
}
