/*
 * Renders one notice as a header slide. newInstance stores the Notice's toString() text in the
 * arguments, onCreate parses it back with Gson, and onCreateView fills the thumbnail, title,
 * description and category from it. Tapping the slide passes the same Notice to the host activity,
 * which onAttach requires to implement OnNewsItemClickListener.
 */
package com.pelsato.noticeboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.model.Notice;

public class HeaderSliderFragment extends Fragment
{
    private OnNewsItemClickListener mListener;
    private Notice mItem;
    private static final String ARG_NOTICE = "news-item";


    private void notifyItemClicked(View v)
    {
        // The null check drops taps that arrive after onDetach has cleared the listener.
        if(mListener != null) mListener.onNewsItemClick(mItem);
    }

    public HeaderSliderFragment() {
        // Required empty public constructor
    }

    public static HeaderSliderFragment newInstance(Notice item)
    {
        HeaderSliderFragment f = new HeaderSliderFragment();
        Bundle b = new Bundle();
        // Serialized with toString() so that onCreate can rebuild the Notice through Gson. The
        // text must round-trip as a Notice.
        b.putString(ARG_NOTICE, item.toString());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        if (context instanceof OnNewsItemClickListener)
        {
            mListener = (OnNewsItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            Gson gson = new Gson();
            // mItem stays null when the fragment has no arguments, and onCreateView reads it
            // directly.
            mItem = gson.fromJson(getArguments().getString(ARG_NOTICE), Notice.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.header_slider_item, container, false);

        View mainView = v.findViewById(R.id.main_view);
        ImageView image = v.findViewById(R.id.thumbnail);
        TextView label = v.findViewById(R.id.title);
        TextView desc = v.findViewById(R.id.description);
        TextView category = v.findViewById(R.id.category);

        // Glide is bound to this fragment, so the image request follows the fragment's lifecycle.
        Glide.with(this).load(mItem.getThumbnail()).into(image);
        // Title and description pass through AboutHelper.stripHtml before display, while the
        // category is shown as stored.
        label.setText(AboutHelper.stripHtml(mItem.getTitle()));
        desc.setText(AboutHelper.stripHtml(mItem.getDescription()));
        category.setText(mItem.getCategory());

        // The whole card is the click target, not just the image or text.
        mainView.setOnClickListener(view -> notifyItemClicked(view));

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnNewsItemClickListener {
        void onNewsItemClick(Notice item);
    }
}
