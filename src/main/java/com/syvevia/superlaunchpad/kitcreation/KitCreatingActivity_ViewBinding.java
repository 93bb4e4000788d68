/*
 * Connects a KitCreatingActivity to its inflated layout through ButterKnife. The constructor looks
 * up eight page containers and a count label by resource id and stores them in the activity's
 * fields. It then wires eight page buttons so each click calls the matching setPage method on the
 * activity. The button views are kept in this object's fields so that unbind() can detach their
 * listeners later. unbind() may run only once: the first call clears the target reference, so a
 * second call throws IllegalStateException.
 */
package com.syvevia.superlaunchpad.kitcreation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class KitCreatingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as released and is what
   * makes a second unbind() throw.
   */
  private KitCreatingActivity target;

  /**
   * Button views are held here only so unbind() can remove their click listeners; the activity
   * keeps no field for them.
   */
  private View pageButton0;
  private View pageButton1;
  private View pageButton2;
  private View pageButton3;
  private View pageButton4;
  private View pageButton5;
  private View pageButton6;
  private View pageButton7;

  public KitCreatingActivity_ViewBinding(final KitCreatingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // RelativeLayout; the quoted field name goes into that error message.
    target.page0 = Utils.findRequiredViewAsType(source, R.id.rl_page0, "field 'page0'", RelativeLayout.class);
    target.page1 = Utils.findRequiredViewAsType(source, R.id.rl_page1, "field 'page1'", RelativeLayout.class);
    target.page2 = Utils.findRequiredViewAsType(source, R.id.rl_page2, "field 'page2'", RelativeLayout.class);
    target.page3 = Utils.findRequiredViewAsType(source, R.id.rl_page3, "field 'page3'", RelativeLayout.class);
    target.page4 = Utils.findRequiredViewAsType(source, R.id.rl_page4, "field 'page4'", RelativeLayout.class);
    target.page5 = Utils.findRequiredViewAsType(source, R.id.rl_page5, "field 'page5'", RelativeLayout.class);
    target.page6 = Utils.findRequiredViewAsType(source, R.id.rl_page6, "field 'page6'", RelativeLayout.class);
    target.page7 = Utils.findRequiredViewAsType(source, R.id.rl_page7, "field 'page7'", RelativeLayout.class);
    target.croppedCount = Utils.findRequiredViewAsType(source, R.id.tv_cropped_cound, "field 'croppedCount'", TextView.class);

    // One temporary variable is reused for all eight buttons, so each view is saved into its own
    // field before the variable is overwritten; otherwise unbind() could not reach it.
    View tmpBindView = Utils.findRequiredView(source, R.id.ib_page0, "method 'setPage0'");
    pageButton0 = tmpBindView;
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a fast double tap
    // does not run setPage0 twice.
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage0();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page1, "method 'setPage1'");
    pageButton1 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage1();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page2, "method 'setPage2'");
    pageButton2 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage2();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page3, "method 'setPage3'");
    pageButton3 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage3();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page4, "method 'setPage4'");
    pageButton4 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage4();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page5, "method 'setPage5'");
    pageButton5 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage5();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page6, "method 'setPage6'");
    pageButton6 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage6();
      }
    });
    tmpBindView = Utils.findRequiredView(source, R.id.ib_page7, "method 'setPage7'");
    pageButton7 = tmpBindView;
    tmpBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPage7();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be
    // nulled below.
    KitCreatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the layout; any later use of page0 to page7
    // or croppedCount in the activity would then hit null.
    target.page0 = null;
    target.page1 = null;
    target.page2 = null;
    target.page3 = null;
    target.page4 = null;
    target.page5 = null;
    target.page6 = null;
    target.page7 = null;
    target.croppedCount = null;

    // Removing each listener breaks the link from the button to the anonymous listener, which
    // holds the activity; without it the views keep the activity reachable.
    pageButton0.setOnClickListener(null);
    pageButton0 = null;
    pageButton1.setOnClickListener(null);
    pageButton1 = null;
    pageButton2.setOnClickListener(null);
    pageButton2 = null;
    pageButton3.setOnClickListener(null);
    pageButton3 = null;
    pageButton4.setOnClickListener(null);
    pageButton4 = null;
    pageButton5.setOnClickListener(null);
    pageButton5 = null;
    pageButton6.setOnClickListener(null);
    pageButton6 = null;
    pageButton7.setOnClickListener(null);
    pageButton7 = null;
  }
}
