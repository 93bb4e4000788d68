/*
 * Full-screen promo screen that cycles through three slides, each a Lottie animation with a title,
 * and offers buttons to open SubscriptionActivity or to close. showSlide plays the slide at
 * slideIndex, slides it in, and 7 seconds later slides it out. The slide-out's end listener then
 * advances the index and calls showSlide again, so the loop runs through animation callbacks and
 * not a repeating timer. Entry 0 of both arrays is never read because slideIndex runs from 1 to 3.
 * Fonts come from the Calligraphy-wrapped base context.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InAppIntertitial extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lines up with titles by index.
     */
    private final String[] animationFiles = new String[]{"0", "animation_1.json", "animation_2.json", "animation_3.json"};

    private LinearLayout goProButton;
    private String[] titles;

    /**
     * Stays from 1 to 3; showSlide wraps 4 back to 1.
     */
    private int slideIndex=1;

    LottieAnimationView slideAnimation;
    LottieAnimationView textAnimation;
    TextView titleView;
    ImageButton closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_intertitial);
        // Built here and not in the field declarations because getString needs the activity's
        // resources.
        titles = new String[]{"0", getString(R.string.app_screen_subscribe_remove_all_ads), getString(R.string.app_screen_subscribe_unlimited_animations), getString(R.string.app_screen_subscribe_unlock_all_skins)};


        initViews();


        showSlide();
    }


    private void initViews(){
        slideAnimation = (LottieAnimationView) findViewById(R.id.inter_ad_lottie);



        textAnimation = (LottieAnimationView) findViewById(R.id.inter_ad_text_lootie);
        titleView = (TextView) findViewById(R.id.inter_ad_title);



        closeButton = (ImageButton) findViewById(R.id.inter_ad_close);
        closeButton.setOnClickListener(this);


        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.bg_intertitials);
        mainContainer.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));


        goProButton = (LinearLayout) findViewById(R.id.bt_go_pro);
        goProButton.setOnClickListener(this);
    }

    private void showSlide(){
        // After slide 3 the index becomes 4, which wraps to slide 1.
        if (slideIndex>3) slideIndex = 1;
        playAnimation(animationFiles[slideIndex]);
        titleView.setText(titles[slideIndex]);

        YoYo.with(Techniques.SlideInRight).duration(500).playOn(slideAnimation);
        // Runs on the main thread 7000 ms after the slide-in starts. With the 500 ms slide-out,
        // each slide takes about 7.5 s.
        slideAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.SlideOutLeft).duration(500).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The index advances only when the slide-out finishes, so a cancelled
                        // animation leaves the carousel on its current slide. A closed screen shows no more slides.
                        if (isFinishing()) return;
                        slideIndex++;
                        showSlide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(slideAnimation);
            }
        }, 7000);
    }

    private void playAnimation(String animation){
        // Stops the running composition before the next one is loaded.
        slideAnimation.cancelAnimation();


        // The strong cache keeps parsed compositions, so each later pass through the carousel
        // reuses them.
        slideAnimation.setAnimation(animation, LottieAnimationView.CacheStrategy.Strong);

        slideAnimation.playAnimation();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id == goProButton.getId()) {
            Intent showSubscriptions = new Intent(this, SubscriptionActivity.class);
            startActivity(showSubscriptions);
            // This screen is finished after the subscriptions screen starts, so pressing back
            // there skips it.
            finish();
        }

        if (id == closeButton.getId()){
            finish();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
