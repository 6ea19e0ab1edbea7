/*
 * Shows a swipeable gallery built on the AppIntro2 slider. onCreate reads the tapped position from
 * the launching intent and the stored gallery from preferences, then adds the selected post
 * followed by the posts that share its parent. Tapping media opens a dialog with the URL adapted
 * for the Android version, while back, done and skip all just close the screen.
 */
package com.pelsato.noticeboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.pelsato.noticeboard.AboutHelper;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.fragment.AlertDialogFragment;
import com.pelsato.noticeboard.fragment.GalleryItemFragment;
import com.pelsato.noticeboard.model.Post;

import java.util.List;

public class GalleryViewActivity extends AppIntro2 implements GalleryItemFragment.OnGalleryInteractionListener,
        AlertDialogFragment.FullScreenListener {

    @Override
    public void onMediaSelected(String uri) {
        AlertDialogFragment fragment = new AlertDialogFragment(this, AboutHelper.adaptUrl(uri));
        fragment.show(getSupportFragmentManager(),"alert-dialog");
    }

    @Override
    public void onFullScreenRequested(String uri) {
        Toast.makeText(this, "sorry, you cannot View fullscreen here ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent ==null){
            finish();
            return;
        }
        // -1 is the default when the extra is absent, so a launch without a position closes at
        // once.
        int position = intent.getIntExtra("galleryPosition",-1);
        if(position == -1){
            finish();
            return;
        }
        AppPreferences preferences = new AppPreferences(this);
        List<Post> gallery = preferences.getGallery();
        if (gallery==null){
            finish();
            return;
        }
        Post selected = gallery.get(position);
        addSlide(GalleryItemFragment.newInstance(selected));
        // Removed after being read so the loop below does not add it twice; position is not used
        // again, so the shifted indices do not matter. Example: with five posts and position 2, if
        // posts 0 and 4 share its parent ID, the slides are 2, 0, 4.
        gallery.remove(position);
        for (Post post : gallery) {
            if(selected.getParentId() == post.getParentId()){
                addSlide(GalleryItemFragment.newInstance(post));
            }
        }
        showSkipButton(true);
        showStatusBar(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        finish();
    }

}
