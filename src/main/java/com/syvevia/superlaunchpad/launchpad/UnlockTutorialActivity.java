/*
 * Offers two ways to unlock content: watching a rewarded video ad through AdManager, or opening
 * SubscriptionActivity. The ad is requested in onCreate. Its callbacks enable the watch button or
 * show a warning, depending on the visible flag that onStart and onStop toggle. The screen closes
 * when the ad is closed and returns RESULT_OK to its caller only if a reward was earned first.
 * onCreate, onStart, onRestart, onStop, onDestroy and back presses are also forwarded to MoPub.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mopub.common.MoPub;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.ads.video.AdCallback;
import com.syvevia.superlaunchpad.ads.video.AdManager;
import com.syvevia.superlaunchpad.inapppurchase.SubscriptionActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UnlockTutorialActivity extends AppCompatActivity {
    /**
     * visible is true only between onStart and onStop. Ad callbacks that arrive while the screen
     * is hidden neither enable the button nor show a toast; onStart enables it for an ad loaded meanwhile.
     */
    Boolean visible = false;
    /**
     * Set by the reward callback and read when the ad closes; it decides whether the caller gets
     * RESULT_OK or the default result.
     */
    boolean rewardEarned;
    @BindView(R.id.rl_btn_watch) LinearLayout btnWatchReward;
    @BindView(R.id.rootparent_unlock_tutorial) ConstraintLayout rootparent;
    Unbinder unbinder;

    private static final String NATIVE_VIDEO_AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoPub.onCreate(this);
        setContentView(R.layout.activity_unlock_tutorial);
        unbinder = ButterKnife.bind(this);
        // The background follows the skin ThemeManager currently holds.
        rootparent.setBackground(getResources().getDrawable(ThemeManager.getInstance().getSkinRes()));
        // These callbacks can fire while the screen is hidden, so each branch that touches the UI
        // checks visible first.
        AdManager.getInstance().loadAd(NATIVE_VIDEO_AD_UNIT_ID, new AdCallback() {
            @Override public void onAdLoaded() {
                if(visible) {
                    btnWatchReward.setClickable(true);
                    btnWatchReward.setAlpha(1f);
                }
            }

            @Override public void onAdFailed() {
                if(visible) Toast.makeText(UnlockTutorialActivity.this, "Sorry, failed to load the video. Try again later, please.", Toast.LENGTH_LONG).show();
            }

            @Override public void onRewardEarned() {
                rewardEarned = true;
            }

            // finish runs on every close, rewarded or not; without a reward no result is set, so
            // the caller sees the default cancelled result.
            @Override public void onAdClosed() {
                if(rewardEarned) setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();
        visible = true;
        // Covers an ad that finished loading while visible was false, whose onAdLoaded therefore
        // changed nothing.
        if(AdManager.getInstance().isAdLoaded()) {
            btnWatchReward.setClickable(true);
            btnWatchReward.setAlpha(1f);
        }
        MoPub.onStart(this);
    }

    @Override public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override public void onStop() {
        super.onStop();
        visible = false;
        MoPub.onStop(this);
    }

    @Override protected void onDestroy() {
        // Unbinding first clears the bound views and click listeners before MoPub and the activity
        // are torn down.
        unbinder.unbind();
        MoPub.onDestroy(this);
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        MoPub.onBackPressed(this);
    }

    @OnClick(R.id.rl_btn_watch)
    public void watchRewardVideoClick() {
        AdManager.getInstance().showAd(NATIVE_VIDEO_AD_UNIT_ID);
    }

    @OnClick(R.id.ll_btn_subscribe)
    public void clickBecomePro(){
        // Opens the subscription screen on top without finishing this one, so going back returns
        // here.
        startActivity(new Intent(this, SubscriptionActivity.class));
    }

    @OnClick(R.id.ib_quit__unlock_tutorial)
    public void close(){
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
