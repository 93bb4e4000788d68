/*
 * Connects UnlockTutorialActivity's fields and click handlers to its views, and later undoes that.
 * The constructor looks up each required view in source and casts btnWatchReward and rootparent
 * into the activity's fields. It wraps the three clickable views in a DebouncingOnClickListener
 * that calls the matching activity method. The views are kept in fields so that unbind can detach
 * their listeners and clear every reference.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class UnlockTutorialActivity_ViewBinding implements Unbinder {
  private UnlockTutorialActivity target;

  private View btnWatchRewardView;

  private View subscribeView;

  private View quitView;

  public UnlockTutorialActivity_ViewBinding(UnlockTutorialActivity target, View source) {
    this.target = target;

    View view;
    // The description string names what needs this view and appears in the error thrown when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_btn_watch, "field 'btnWatchReward' and method 'watchRewardVideoClick'");
    target.btnWatchReward = Utils.castView(view, R.id.rl_btn_watch, "field 'btnWatchReward'", LinearLayout.class);
    btnWatchRewardView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // watchRewardVideoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.watchRewardVideoClick();
      }
    });
    target.rootparent = Utils.findRequiredViewAsType(source, R.id.rootparent_unlock_tutorial, "field 'rootparent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_subscribe, "method 'clickBecomePro'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBecomePro();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_quit__unlock_tutorial, "method 'close'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    UnlockTutorialActivity target = this.target;
    // unbind works once; a second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWatchReward = null;
    target.rootparent = null;

    // Removing the listeners stops clicks on these views from calling into a target that has been
    // released.
    btnWatchRewardView.setOnClickListener(null);
    btnWatchRewardView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
