/*
 * Links Launchpad's layout to its fields and click handlers. The constructor fills 27 view fields
 * and attaches 17 debounced click listeners, each calling one Launchpad method, and unbind()
 * reverses all of it and can run only once. A view that is both a field and a click target is
 * looked up once and then cast. A view with only a field uses a typed lookup, and the one view
 * with only a handler, ib_tutorial, is kept in a private field alone. A missing or wrongly typed
 * view throws in the constructor, so no binding after it runs.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.superlaunchpad.R;

public class Launchpad_ViewBinding implements Unbinder {
  private Launchpad target;

  /**
   * Each private View field holds a click target so that unbind() can remove its listener. These
   * fields pair one to one with the listeners set in the constructor.
   */
  private View viewHowToPlay;

  private View viewShareKit;

  private View viewChangeSkin;

  private View viewEditKit;

  private View viewMenu;

  private View viewRecord;

  /**
   * The eight page buttons each have one Launchpad field, one private view field, one listener and
   * one setPageN method. Adding a page means adding all of these plus the matching field-nulling
   * and listener-removal lines in unbind().
   */
  private View viewPage0;

  private View viewPage1;

  private View viewPage2;

  private View viewPage3;

  private View viewPage4;

  private View viewPage5;

  private View viewPage6;

  private View viewPage7;

  private View viewExitTutorial;

  private View viewCancel;

  /**
   * ib_tutorial has a listener but no Launchpad field, so it appears only here and in the listener
   * half of unbind().
   */
  private View viewTutorial;

  public Launchpad_ViewBinding(final Launchpad target, View source) {
    // The anonymous listeners below read target through the final parameter, not through this
    // field. Clearing the field in unbind() therefore does not stop them; only removing the
    // listeners does.
    this.target = target;

    View view;
    // Plain typed lookups for views that take no clicks here. Each throws IllegalStateException
    // naming the quoted field if the id is absent or the class differs.
    target.parentRootView = Utils.findRequiredViewAsType(source, R.id.parent_main_launchpad, "field 'parentRootView'", RelativeLayout.class);
    target.parentLaunchpad = Utils.findRequiredViewAsType(source, R.id.ll_bg_launchpad, "field 'parentLaunchpad'", LinearLayout.class);
    target.kitName = Utils.findRequiredViewAsType(source, R.id.lp_kitname, "field 'kitName'", TextView.class);
    target.kitTitle = Utils.findRequiredViewAsType(source, R.id.lp_songname, "field 'kitTitle'", TextView.class);
    target.kitSubtitle = Utils.findRequiredViewAsType(source, R.id.ins, "field 'kitSubtitle'", TextView.class);
    target.parentLottieView = Utils.findRequiredViewAsType(source, R.id.launchpad_loadingConstrain, "field 'parentLottieView'", ConstraintLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The description names both the field and the method because this single lookup serves both
    // bindings, and it is the text shown in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.id_how_to_play, "field 'btnHowToPlay' and method 'openHowToPlay'");
    // castView reuses the view just found and throws IllegalStateException if it is not an
    // ImageButton, so the field and the listener always refer to the same view.
    target.btnHowToPlay = Utils.castView(view, R.id.id_how_to_play, "field 'btnHowToPlay'", ImageButton.class);
    viewHowToPlay = view;
    // DebouncingOnClickListener ignores taps on any debounced view until a reset posted to the
    // main thread has run, so a quick double tap calls openHowToPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHowToPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_kit, "field 'shareKitButton' and method 'openShareKit'");
    target.shareKitButton = Utils.castView(view, R.id.id_share_kit, "field 'shareKitButton'", ImageButton.class);
    viewShareKit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openShareKit();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_change_skin, "field 'changeSkinBtn' and method 'openSelectSkinActivity'");
    target.changeSkinBtn = Utils.castView(view, R.id.id_change_skin, "field 'changeSkinBtn'", ImageButton.class);
    viewChangeSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSelectSkinActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_edit, "field 'editKitbtn' and method 'openEditKit'");
    target.editKitbtn = Utils.castView(view, R.id.id_edit, "field 'editKitbtn'", ImageButton.class);
    viewEditKit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEditKit();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu, "field 'btnMenu' and method 'openMainTabActivity'");
    target.btnMenu = Utils.castView(view, R.id.id_menu, "field 'btnMenu'", ImageButton.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMainTabActivity();
      }
    });
    // The record control is a RelativeLayout rather than a button, so the whole layout takes the
    // tap.
    view = Utils.findRequiredView(source, R.id.rl_record_btn, "field 'recordBtn' and method 'onClickRecord'");
    target.recordBtn = Utils.castView(view, R.id.rl_record_btn, "field 'recordBtn'", RelativeLayout.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord();
      }
    });
    target.lottieRecord = Utils.findRequiredViewAsType(source, R.id.lottie_record_anim, "field 'lottieRecord'", LottieAnimationView.class);
    // Every page lookup follows the same steps: find, cast, store and listen. Only the id, the
    // field and the setPageN target differ.
    view = Utils.findRequiredView(source, R.id.ib_page0, "field 'page0' and method 'setPage0'");
    target.page0 = Utils.castView(view, R.id.ib_page0, "field 'page0'", ImageButton.class);
    viewPage0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage0();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page1, "field 'page1' and method 'setPage1'");
    target.page1 = Utils.castView(view, R.id.ib_page1, "field 'page1'", ImageButton.class);
    viewPage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page2, "field 'page2' and method 'setPage2'");
    target.page2 = Utils.castView(view, R.id.ib_page2, "field 'page2'", ImageButton.class);
    viewPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page3, "field 'page3' and method 'setPage3'");
    target.page3 = Utils.castView(view, R.id.ib_page3, "field 'page3'", ImageButton.class);
    viewPage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page4, "field 'page4' and method 'setPage4'");
    target.page4 = Utils.castView(view, R.id.ib_page4, "field 'page4'", ImageButton.class);
    viewPage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page5, "field 'page5' and method 'setPage5'");
    target.page5 = Utils.castView(view, R.id.ib_page5, "field 'page5'", ImageButton.class);
    viewPage5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage5();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page6, "field 'page6' and method 'setPage6'");
    target.page6 = Utils.castView(view, R.id.ib_page6, "field 'page6'", ImageButton.class);
    viewPage6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage6();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_page7, "field 'page7' and method 'setPage7'");
    target.page7 = Utils.castView(view, R.id.ib_page7, "field 'page7'", ImageButton.class);
    viewPage7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPage7();
      }
    });
    // Leaving the tutorial goes through this handler, while ib_tutorial, bound last, has its own
    // separate handler.
    view = Utils.findRequiredView(source, R.id.ib_exit_tutorial, "field 'btnQuitTutorial' and method 'clickExitTutorial'");
    target.btnQuitTutorial = Utils.castView(view, R.id.ib_exit_tutorial, "field 'btnQuitTutorial'", ImageButton.class);
    viewExitTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExitTutorial();
      }
    });
    target.seekBarTutorial = Utils.findRequiredViewAsType(source, R.id.seekbar_tutorial, "field 'seekBarTutorial'", SeekBar.class);
    // btnTutorial points at rl_icon_tutorial, a different view from the ib_tutorial click target,
    // and gets no listener here.
    target.btnTutorial = Utils.findRequiredViewAsType(source, R.id.rl_icon_tutorial, "field 'btnTutorial'", RelativeLayout.class);
    target.tutorialLock = Utils.findRequiredViewAsType(source, R.id.ib_lock, "field 'tutorialLock'", ImageView.class);
    // Bound as a Button rather than an ImageButton, and the cast fails at bind time if the layout
    // changes its type.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'clickButtonCancel'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_tutorial, "method 'clickTutorial'");
    viewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTutorial();
      }
    });
  }

  /**
   * Called through the Unbinder returned from ButterKnife.bind. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    Launchpad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the field be cleared before the writes below, so the guard above trips
    // on any later call.
    this.target = null;

    // Nulls all 27 fields set in the constructor, including those shared with click views, so
    // Launchpad holds no references into the detached layout.
    target.parentRootView = null;
    target.parentLaunchpad = null;
    target.kitName = null;
    target.kitTitle = null;
    target.kitSubtitle = null;
    target.parentLottieView = null;
    target.lottieAnimationView = null;
    target.btnHowToPlay = null;
    target.shareKitButton = null;
    target.changeSkinBtn = null;
    target.editKitbtn = null;
    target.btnMenu = null;
    target.recordBtn = null;
    target.lottieRecord = null;
    target.page0 = null;
    target.page1 = null;
    target.page2 = null;
    target.page3 = null;
    target.page4 = null;
    target.page5 = null;
    target.page6 = null;
    target.page7 = null;
    target.btnQuitTutorial = null;
    target.seekBarTutorial = null;
    target.btnTutorial = null;
    target.tutorialLock = null;
    target.buttonCancel = null;

    // Each anonymous listener holds target, so leaving one attached would keep Launchpad reachable
    // from its view. For that reason each listener is removed before its private field is dropped.
    viewHowToPlay.setOnClickListener(null);
    viewHowToPlay = null;
    viewShareKit.setOnClickListener(null);
    viewShareKit = null;
    viewChangeSkin.setOnClickListener(null);
    viewChangeSkin = null;
    viewEditKit.setOnClickListener(null);
    viewEditKit = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewPage0.setOnClickListener(null);
    viewPage0 = null;
    viewPage1.setOnClickListener(null);
    viewPage1 = null;
    viewPage2.setOnClickListener(null);
    viewPage2 = null;
    viewPage3.setOnClickListener(null);
    viewPage3 = null;
    viewPage4.setOnClickListener(null);
    viewPage4 = null;
    viewPage5.setOnClickListener(null);
    viewPage5 = null;
    viewPage6.setOnClickListener(null);
    viewPage6 = null;
    viewPage7.setOnClickListener(null);
    viewPage7 = null;
    viewExitTutorial.setOnClickListener(null);
    viewExitTutorial = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    // viewTutorial has no matching Launchpad field, so removing its listener is its only cleanup.
    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
  }
}
