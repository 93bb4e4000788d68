/*
 * Subscription screen that shows the prices held by PurchaseManager above the same three-slide
 * carousel as the promo screen. Each click first runs a PiracyChecker. Only when the checker calls
 * allow does handleClick map the clicked view to a plan ("month", "week" or "year") and call
 * PurchaseManager.subscribe, or close the screen. Billing results come back through
 * onActivityResult and are handed to PurchaseManager's billing processor once billing is ready.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private final String[] animationFiles = new String[]{"0", "animation_1.json", "animation_2.json", "animation_3.json"};
    private final int[] durations = new int[]{0, 3170, 3100, 4100};
    private String[] titles;


    LottieAnimationView slideAnimation;

    /**
     * Runs from 1 to 3 and is wrapped by showSlide; entry 0 of the arrays is never read.
     */
    int slideIndex =1;


    TextView titleView;
    TextView weekPriceView;
    TextView monthlyInfoView;
    TextView yearPriceView;


    CardView freeButton;
    ConstraintLayout weekButton;
    ConstraintLayout yearButton;
    RelativeLayout restoreButton;
    ImageButton closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_activty);
        this.titles = new String[]{"0", getString(R.string.app_screen_subscribe_remove_all_ads), getString(R.string.app_screen_subscribe_unlimited_animations), getString(R.string.app_screen_subscribe_unlock_all_skins)};
        initViews();
        showSlide();
    }

    private void initViews() {
        this.slideAnimation = (LottieAnimationView) findViewById(R.id.sub_lottie_scrolls);



        this.titleView = (TextView) findViewById(R.id.sub_unlockable_titles);
        this.weekPriceView = (TextView) findViewById(R.id.sub_price_week);
        this.monthlyInfoView = (TextView) findViewById(R.id.sub_price1_info);
        this.yearPriceView = (TextView) findViewById(R.id.sub_price_year);

        // The prices are read once, when the views are set up, so a later change in
        // PurchaseManager isn't shown until the screen is recreated.
        this.weekPriceView.setText(PurchaseManager.getInstance().weekPrice);
        this.monthlyInfoView.setText(PurchaseManager.getInstance().monthPriceInfo);
        this.yearPriceView.setText(PurchaseManager.getInstance().yearPrice);

        this.freeButton = (CardView) findViewById(R.id.sub_bt_free);
        this.weekButton = (ConstraintLayout) findViewById(R.id.sub_bt_week);
        this.yearButton = (ConstraintLayout) findViewById(R.id.sub_bt_year);
        this.restoreButton = (RelativeLayout) findViewById(R.id.sub_bt_restore);
        this.closeButton = (ImageButton) findViewById(R.id.sub_close);
        ((LinearLayout) findViewById(R.id.bg_subscription)).setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));
        this.freeButton.setOnClickListener(this);
        this.weekButton.setOnClickListener(this);
        this.yearButton.setOnClickListener(this);

        this.closeButton.setOnClickListener(this);

    }

    private void showSlide() {
        // After slide 3 the index becomes 4, which wraps to slide 1.
        if (this.slideIndex > 3) {
            this.slideIndex = 1;
        }
        playAnimation(this.animationFiles[this.slideIndex]);
        this.titleView.setText(this.titles[this.slideIndex]);
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(this.slideAnimation);
        // The slide-out starts 7000 ms after the slide-in, and its end callback shows the next
        // slide.
        this.slideAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.SlideOutLeft).duration(500).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SubscriptionActivity.this.slideIndex++;
                        SubscriptionActivity.this.showSlide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).playOn(SubscriptionActivity.this.slideAnimation);
            }
        }, 7000);
    }

    private void playAnimation(String animation) {
        this.slideAnimation.setAnimation(animation);


        this.slideAnimation.playAnimation();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Made final so the later piracy callback can read it.
        final int id = v.getId();
        // The purchase flow only starts once the piracy check has passed
        new PiracyChecker(this).enableUnauthorizedAppsCheck(true).blockIfUnauthorizedAppUninstalled("piracy_check", "has_piracy_apps").callback(new PiracyCheckerCallback() {
            @Override
            public void allow() {
                SubscriptionActivity.this.handleClick(id);
            }

            @Override
            public void dontAllow(PiracyCheckerError error, PirateApp app) {
            }
        }).start();
    }

    /**
     * Even the close button reaches this point only after the piracy check allows it.
     */
    public void handleClick(int id) {
        if (id == this.freeButton.getId()) {
            // The card bound to sub_bt_free subscribes to the "month" plan.
            PurchaseManager.getInstance().subscribe("month", this);
        }
        if (id == this.weekButton.getId()) {
            PurchaseManager.getInstance().subscribe("week", this);
        }
        if (id == this.yearButton.getId()) {
            PurchaseManager.getInstance().subscribe("year", this);
        }
        if (id == this.closeButton.getId()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored by billing until PurchaseManager reports billing ready.
        if (!PurchaseManager.getInstance().billingReady) {
            return;
        }
        // A false return means the result didn't belong to the billing flow.
        if (!PurchaseManager.getInstance().billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
