/*
 * Runs a three-slide introduction and then hands over to MainActivity, whether the user ends it
 * with Done or Back. Either way the intro finishes, so it is not left on the back stack.
 */
package com.pelsato.noticeboard.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntro2Fragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.pelsato.noticeboard.R;

public class IntroActivity extends AppIntro2 {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(IntroActivity.this,MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no skip button, the user reaches Done only by paging through every slide.
        showSkipButton(false);
        // One SliderPage is reused for all three slides. Each block sets every field again before
        // addSlide, so no value carries over from the previous slide.
        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle("UENR Gallery");
        sliderPage.setDescription("Daily videos and pictures of events");
        sliderPage.setBgColor(getResources().getColor(R.color.colorPrimary));
        sliderPage.setImageDrawable(R.drawable.gallery);
        addSlide(AppIntro2Fragment.newInstance(sliderPage));

        sliderPage.setTitle("New Features");
        sliderPage.setDescription("UENR GALLERY,UENR OFFICERS\nOFFICE CONTACTS\nRESOURCE DOWNLOAD\nUENR WEB NEWS");
        sliderPage.setBgColor(getResources().getColor(R.color.colorPrimary));
        sliderPage.setImageDrawable(R.drawable.trans_fab);
        addSlide(AppIntro2Fragment.newInstance(sliderPage));

        sliderPage.setTitle("UENR Officers");
        sliderPage.setDescription("All UENR Leaders in one place");
        sliderPage.setBgColor(getResources().getColor(R.color.colorPrimary));
        sliderPage.setImageDrawable(R.drawable.leaders);
        addSlide(AppIntro2Fragment.newInstance(sliderPage));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        startActivity(new Intent(IntroActivity.this,MainActivity.class));
        finish();
    }
}
