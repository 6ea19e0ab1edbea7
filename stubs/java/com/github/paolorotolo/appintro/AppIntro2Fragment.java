/*
 * Stand-in for the intro-slider library com.github.paolorotolo.appintro, of which no AndroidX build
 * is served: a slide showing a SliderPage's title, image and description on its background colour.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

public class AppIntro2Fragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image";
    private static final String ARG_BG_COLOR = "bg_color";

    /** The page's values are copied, so the caller may reuse the SliderPage for the next slide. */
    public static AppIntro2Fragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, page.getTitle());
        args.putCharSequence(ARG_DESCRIPTION, page.getDescription());
        args.putInt(ARG_IMAGE, page.getImageDrawable());
        args.putInt(ARG_BG_COLOR, page.getBgColor());
        AppIntro2Fragment fragment = new AppIntro2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(args.getInt(ARG_BG_COLOR));

        TextView title = new TextView(getContext());
        title.setText(args.getCharSequence(ARG_TITLE));
        // The text is always white here, whereas the library's fragment takes its title and
        // description colours from the SliderPage.
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        ImageView image = new ImageView(getContext());
        if (args.getInt(ARG_IMAGE) != 0) {
            image.setImageResource(args.getInt(ARG_IMAGE));
        }
        root.addView(image);

        TextView description = new TextView(getContext());
        description.setText(args.getCharSequence(ARG_DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        root.addView(description);
        return root;
    }
}
