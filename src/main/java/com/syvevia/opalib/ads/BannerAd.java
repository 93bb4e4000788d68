/*
 * Shows an ironSource banner over the game's view and keeps it placed and sized around any display
 * cutout. setup builds a full-screen RelativeLayout holding a colored background strip with the
 * banner nested inside it, then starts the first load. show and hide set wantsBanner, and
 * updateVisibility combines it with the loaded flag that the listener callbacks set. The position
 * is stored as a "vertical horizontal" string that drives the layout rules, the cutout padding and
 * the minimum height. View changes are posted to the UI thread, and a failed load is retried after
 * config.reloadAdInterval seconds through a Handler on the main looper.
 */
package com.syvevia.opalib.ads;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.debug.Debug;
import com.syvevia.opalib.helpers.ScreenHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BannerAd implements BannerListener {
  /**
   * Whether the caller wants the banner shown. The background strip follows this flag alone, while
   * the banner itself also needs loaded.
   */
  public boolean wantsBanner;
  private IronSourceBannerLayout bannerLayout;
  private RelativeLayout background;
  private Handler handler;
  private ManagerConfig config;
  /**
   * Two space-separated words, vertical then horizontal. It is kept even before setup so the first
   * successful load can apply it.
   */
  private String position = "bottom center";
  /**
   * Set by the load callbacks, which only change the flag and post the view update separately.
   */
  private boolean loaded;

  public BannerAd(ManagerConfig config) {
    this.config = config;
  }

  private void load() {
    Debug.log("Banner", "Load");
    IronSource.loadBanner(bannerLayout);
  }

  /**
   * Only the failure callback schedules a reload. handler exists only after setup, so this must
   * not run earlier.
   */
  private void scheduleReload() {
    Debug.log("Banner", "Will reload in " + config.reloadAdInterval + "s");
    // Converts seconds to milliseconds, so an interval of 2.5 gives 2500.
    int delay = Math.round(config.reloadAdInterval * 1000);

    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            load();
          }
        },
        delay);
  }

  private void updateBannerPosition(String position) {
    OpalibActivity.mainActivity.runOnUiThread(
        () -> {
          // Needs at least two words; a single word makes split[1] throw inside this UI-thread
          // task.
          String[] split = position.split(" ");
          String vertical = split[0];
          String horizontal = split[1];

          RelativeLayout.LayoutParams paramsBg =
              new RelativeLayout.LayoutParams(
                  RelativeLayout.LayoutParams.MATCH_PARENT,
                  RelativeLayout.LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams paramsAd =
              new RelativeLayout.LayoutParams(
                  RelativeLayout.LayoutParams.WRAP_CONTENT,
                  RelativeLayout.LayoutParams.WRAP_CONTENT);

          // Any vertical word other than "top" anchors to the bottom, and any horizontal word
          // other than left or right centers. The banner's rules are relative to background, its
          // parent.
          switch (vertical) {
            case "top":
              paramsBg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
              break;
            default:
              paramsBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              break;
          }

          switch (horizontal) {
            case "left":
              paramsAd.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
              break;
            case "right":
              paramsAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
              break;
            default:
              paramsAd.addRule(RelativeLayout.CENTER_HORIZONTAL);
              break;
          }

          background.setLayoutParams(paramsBg);
          bannerLayout.setLayoutParams(paramsAd);

          // Stored before updateBackgroundDimensions because that method reads this.position to
          // pick the padded side and the cutout inset.
          this.position = position;
          updateBackgroundDimensions();
          updateVisibility();
        });
  }

  /**
   * Must run on the UI thread, so callers post it. The background shows while wanted even before a
   * load finishes, so the strip can appear without an ad.
   */
  private void updateVisibility() {
    if (wantsBanner && loaded) {
      bannerLayout.setVisibility(View.VISIBLE);
    } else {
      bannerLayout.setVisibility(View.INVISIBLE);
    }
    if (wantsBanner) {
      background.setVisibility(View.VISIBLE);
    } else {
      background.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Returns the cutout safe inset in pixels on the side named by the position's first word. It
   * returns 0 below API 28 or when no cutout is reported.
   */
  int getCutoutOffset() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      DisplayCutout displayCutout =
          OpalibActivity.mainActivity
              .getWindow()
              .getDecorView()
              .getRootWindowInsets()
              .getDisplayCutout();
      if (displayCutout != null) {
        if (position.startsWith("top")) {
          return displayCutout.getSafeInsetTop();
        }
        return displayCutout.getSafeInsetBottom();
      }
    }
    return 0;
  }

  int getPreferredHeight() {
    // 50 dp on phones and 90 dp on tablets, scaled by screen density: density 2.0 on a phone gives
    // 100 px, and the cast truncates.
    float dp = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;
    return (int) ((ScreenHelper.isTablet() ? 90 : 50) * dp);
  }

  int getPreferredWidth() {
    // 320 dp or 728 dp; at density 1.5 a phone gives 480 px.
    float dp = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;
    return (int) ((ScreenHelper.isTablet() ? 728 : 320) * dp);
  }

  public int getPreferredHeightWithCutout() {
    return getPreferredHeight() + getCutoutOffset();
  }

  /**
   * Reports the computed preferred size, not the measured view, so a value is available before the
   * banner loads.
   */
  public int getHeight() {
    return getPreferredHeightWithCutout();
  }

  public int getWidth() {
    return getPreferredWidth();
  }

  public void hide() {
    // Does nothing when the banner is not wanted. wantsBanner changes at once on the calling
    // thread while the view update is posted.
    if (!wantsBanner) return;

    Debug.log("Banner", "Hide");
    wantsBanner = false;
    OpalibActivity.mainActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateVisibility();
          }
        });
  }

  public boolean isVisible() {
    // True only after a successful load and once the UI thread has applied VISIBLE, so right after
    // show this can still be false.
    return loaded && bannerLayout.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onBannerAdClicked() {
    Debug.log("Banner", "Click");
  }

  @Override
  public void onBannerAdLeftApplication() {
    Debug.log("Banner", "Left application");
  }

  @Override
  public void onBannerAdLoadFailed(IronSourceError adError) {
    Debug.log("Banner", "Load failed");
    // Hides the banner view but leaves the background to wantsBanner, then retries later.
    loaded = false;
    OpalibActivity.mainActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateVisibility();
          }
        });
    scheduleReload();
  }

  @Override
  public void onBannerAdLoaded() {
    Debug.log("Banner", "Loaded");
    loaded = true;
    // Reapplies the stored position, which also refreshes padding and shows the banner if wanted.
    // updateBannerPosition posts again, so the work runs on a later UI pass.
    OpalibActivity.mainActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateBannerPosition(position);
          }
        });
    AdsManager.bannerLoaded();
  }

  @Override
  public void onBannerAdScreenDismissed() {
    Debug.log("Banner", "Dismiss");
  }

  @Override
  public void onBannerAdScreenPresented() {
    Debug.log("Banner", "Present");
  }

  public void setBackgroundColor(String color) {
    // Moves the alpha of #RRGGBBAA to the front, as parseColor expects #AARRGGBB
    if (color.length() == 9) {
      // "#11223344" becomes "#44112233". Strings of other lengths pass unchanged, so "#RRGGBB"
      // also works.
      color = "#" + color.substring(7, 9) + color.substring(1, 7);
    }
    // Any exception from parsing or applying the color is only logged. background exists only
    // after setup's UI task has run.
    try {
      int value = Color.parseColor(color);
      this.background.setBackgroundColor(value);
    } catch (Exception ex) {
      Debug.log(
          "Banner",
          "Could not set banner background color because "
              + color
              + " is invalid (must be hexadecimal).");
    }
  }

  public void setup() {
    Debug.log("Banner", "Initialize");

    // Bound to the main looper so that reloads run on the UI thread, where the first loadBanner
    // call also runs.
    handler = new Handler(OpalibActivity.mainActivity.getMainLooper());

    ISBannerSize size = config.smartBanner ? ISBannerSize.SMART : ISBannerSize.BANNER;

    // Created on the calling thread and kept hidden until updateVisibility sees both flags.
    bannerLayout = IronSource.createBanner(OpalibActivity.mainActivity, size);
    bannerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    // The second call wins, so the banner ends with a software layer, and the same holds for
    // background.
    bannerLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    bannerLayout.setBannerListener(this);
    bannerLayout.setVisibility(View.INVISIBLE);

    OpalibActivity.mainActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            RelativeLayout layout = new RelativeLayout(Cocos2dxActivity.getContext());
            layout.setLayoutParams(
                new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            background = new RelativeLayout(OpalibActivity.mainActivity);
            background.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            background.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            background.setVisibility(View.INVISIBLE);
            layout.addView(background);
            // Uses the stored position, which an earlier show may already have set.
            updateBackgroundDimensions();

            RelativeLayout.LayoutParams paramsBg =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The strip starts at the bottom until a load or a show applies the stored position.
            paramsBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsBg.addRule(RelativeLayout.CENTER_HORIZONTAL);
            background.setLayoutParams(paramsBg);

            RelativeLayout.LayoutParams paramsAd =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsAd.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerLayout.setLayoutParams(paramsAd);

            OpalibActivity.mainActivity.getFrameLayout().addView(layout);

            // The banner is inserted after the container is attached, so load starts only once the
            // view tree is in place.
            background.addView(bannerLayout);
            load();
          }
        });
  }

  public void show(String position) {
    // A repeat show at the same position is ignored. A new position while shown lays the views out
    // again.
    if (wantsBanner && this.position.equals(position)) return;

    Debug.log("Banner", "Show at " + position);
    wantsBanner = true;

    // Before setup's UI task has finished, only the position is recorded; onBannerAdLoaded applies
    // it later.
    if (bannerLayout == null || background == null) {
      this.position = position;
    } else {
      updateBannerPosition(position);
    }
  }

  /**
   * Pads the side facing the cutout so the banner clears it, and raises the minimum height by the
   * same amount. On a phone at density 3 with a 60 px bottom inset this gives 60 px of bottom
   * padding and a 210 px minimum height. Must run on the UI thread.
   */
  void updateBackgroundDimensions() {
    if (position.startsWith("top")) {
      background.setPadding(0, getCutoutOffset(), 0, 0);
    } else {
      background.setPadding(0, 0, 0, getCutoutOffset());
    }
    int height = this.getPreferredHeightWithCutout();
    background.setMinimumHeight(height);
  }
}
