/*
 * Shows one gallery post. newInstance stores the post's toString() text in the arguments, onCreate
 * copies it into mItemJson, and onCreateView parses it with Gson into a Post and builds the page
 * from it. A post whose MIME type mentions video or mp3 is streamed into an ExoPlayer view, and
 * any other post is loaded as a picture with Glide; both paths drive the same progress bar. Posts
 * with a parent get a button that hands the parent URL to the host activity, which onAttach
 * requires to implement OnGalleryInteractionListener. mPlayer is the one player this fragment
 * owns, and it is released in onDetach.
 */
package com.pelsato.noticeboard.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.model.Post;

public class GalleryItemFragment extends Fragment
{

    /**
     * Argument key under which newInstance stores the serialized post and onCreate reads it back.
     */
    private static final String ARG_POST = "param1";
    private String mItemJson;
    /**
     * Created in onCreateView only for audio or video posts, so it stays null for pictures.
     */
    private SimpleExoPlayer mPlayer;

    private OnGalleryInteractionListener mListener;
    private Context mContext;


    /**
     * Forwards the parent URL rather than the post's own guid, so the host opens the parent item.
     * Relies on mListener being set, which holds between onAttach and onDetach.
     */
    private void onReadStoryClicked(Post currentPost, View v)
    {
        mListener.onMediaSelected(currentPost.getParentUrl());
    }

    public static Fragment newInstance(Post post) {
        // The Post's string form is what onCreateView later hands to Gson.fromJson, so it has to
        // parse back into a Post.
        String json = post.toString();

        Fragment fragment = new GalleryItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POST, json);
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryItemFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        mContext = context;
        // Throws a RuntimeException when the host cannot receive onMediaSelected, because the
        // read-story button calls the listener without a check.
        if (context instanceof GalleryItemFragment.OnGalleryInteractionListener) {
            mListener = (GalleryItemFragment.OnGalleryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null)
        {
            mItemJson = getArguments().getString(ARG_POST);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_gallery_item, container, false);

        // With no arguments, or text that Gson parses to null, the inflated layout is returned
        // with none of its views configured.
        if(mItemJson == null) return  view;

        Gson gson = new Gson();
        final Post currentPost = gson.fromJson(mItemJson, Post.class);
        if(currentPost == null) return view;

        ImageView image = view.findViewById(R.id.media_img);
        PlayerView videoView = view.findViewById(R.id.media_vid);
        final TextView title = view.findViewById(R.id.title);
        final ProgressBar progress = view.findViewById(R.id.vid_progress);
        final Button readStoryButton = view.findViewById(R.id.read_story_button);

        // A parent id of zero or below marks a standalone post, so its own title is shown and the
        // read-story button is hidden.
        if(currentPost.getParentId() <= 0)
        {
            title.setText(currentPost.getTitle());
            readStoryButton.setVisibility(View.GONE);
        }else{ //This is a news report//
            //Lets show the item parent title instead//
            title.setText(currentPost.getParentTitle());
            readStoryButton.setVisibility(View.VISIBLE);
            //Lets add a listener//
            readStoryButton.setOnClickListener(v -> onReadStoryClicked(currentPost, v));
        }

        String mime = currentPost.getMimeType();
        // The match is a substring test. For example "video/mp4" and "audio/mp3" take the player
        // path, while "image/jpeg" or a null type falls to the picture path.
        if(mime != null && (mime.contains("video") || mime.contains("mp3")))
        {
            progress.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // Any earlier player is released before a new one is built, so a recreated view does
            // not keep the previous instance alive.
            if(mPlayer != null) mPlayer.release();
            mPlayer = new SimpleExoPlayer.Builder(mContext).build();
            videoView.setPlayer(mPlayer);
            videoView.setControllerAutoShow(true);
            // The factory fetches the post's guid as a URI with a user agent built from the
            // context and the label UNB, and ProgressiveMediaSource plays it as one plain file.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext,"UNB"));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse( currentPost.getGuid()));
            mPlayer.prepare(mediaSource);
            mPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying)
                {
                    // While playing, the spinner and controls are hidden; pausing or stopping
                    // brings the controls back.
                    if(isPlaying)
                    {
                        progress.setVisibility(View.GONE);
                        videoView.hideController();
                    }else{
                        videoView.showController();
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady,final int state)
                {
                    if(!playWhenReady) videoView.showController();
                    // When the media finishes, playWhenReady is set back to true.
                    if (state == Player.STATE_ENDED)
                    {
                        mPlayer.setPlayWhenReady(true);
                    }
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading)
                {
                    // The spinner follows buffering, so it reappears whenever the player loads
                    // more data.
                    progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error)
                {
                    Toast.makeText(mContext, "Error Playing", Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            //Stop playing incase of video//
            if(mPlayer != null) mPlayer.setPlayWhenReady(false);

            //Let load the image//
            progress.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // Here the guid holds the picture address, the same field the player path streams
            // from.
            RequestBuilder<Drawable> req = Glide.with(mContext).load(currentPost.getGuid());
            req.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                 @NonNull Target<Drawable> target, boolean isFirstResource)
                {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Error Showing picture", Toast.LENGTH_SHORT).show();
                    // Returning false in both callbacks lets Glide go on to update the ImageView
                    // itself. The listener only hides the spinner and, on failure, shows a toast.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource)
                {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            });
            req.into(image);
        }

        return view;
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
        // Releasing here ties the player's life to the host attachment rather than to the view.
        if(mPlayer != null) mPlayer.release();
    }

    /**
     * Implemented by the host activity. articleUrl is the parent URL of the post whose read-story
     * button was tapped.
     */
    public interface OnGalleryInteractionListener {
        void onMediaSelected(String articleUrl);
    }

}
