/*
 * Connects ten buttons in the light creator layout to the click handlers of a
 * LightCreatorActivity. The constructor finds each view by id under the given root, keeps it in a
 * field and gives it a debouncing listener that calls one handler on the activity. Unlike the
 * MainTabActivity binding, it assigns no fields on the activity; it only keeps the views here so
 * that unbind can detach their listeners later. unbind must run at most once per instance, and a
 * second call throws.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import android.view.View;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class LightCreatorActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind. A null value is how unbind detects that
     * the bindings were already cleared.
     */
    private LightCreatorActivity target;
    
    /**
     * Each of the ten view fields is kept only so unbind can remove the listener it was given.
     * None of them is read anywhere else.
     */
    private View ibUp;
    
    private View ibDown;
    
    private View ibRight;
    
    private View ibLeft;
    
    private View btnAddFrame;
    
    private View btnDeleteFrame;
    
    private View btnForward;
    
    private View btnBackward;
    
    private View btnClose;
    
    private View btnSaveLight;
    
    /**
     * view is the root that every id is searched under, normally the activity's content.
     * findRequiredView throws if an id is absent, so the layout must contain all ten ids, or
     * construction fails at the first one missing. The quoted text names the handler that needed
     * the view and appears in that exception's message.
     */
    public LightCreatorActivity_ViewBinding(final LightCreatorActivity target, View view) {
        this.target = target;
        View view2;
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_up, "method 'clickUp'");
        ibUp = view2;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances. A
        // second tap is dropped until the flag is re-enabled on the next main-thread pass, so two
        // near-simultaneous taps on bound buttons run only one handler.
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the final constructor parameter, not the field. These listeners
                // therefore keep a reference to the activity until unbind removes them.
                target.clickUp();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_down, "method 'clickDown'");
        ibDown = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDown();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_right, "method 'clickRight'");
        ibRight = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRight();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_left, "method 'clickLeft'");
        ibLeft = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLeft();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_addframe, "method 'clickAddFrame'");
        btnAddFrame = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddFrame();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_deleteframe, "method 'clickDeleteFrame'");
        btnDeleteFrame = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDeleteFrame();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_player_forward, "method 'clickForward'");
        btnForward = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickForward();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_player_backward, "method 'clickBackward'");
        btnBackward = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackward();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_close, "method 'clickClose'");
        btnClose = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.lc_saveLight, "method 'clickSaveLight'");
        btnSaveLight = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSaveLight();
            }
        });
    }
    
    @Override
    public void unbind() {
        // unbind is not idempotent. A second call, or a call after this binding was already
        // cleared, ends here with an exception.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing each listener drops the anonymous listener and the activity reference it
        // captured, so the views no longer keep the activity reachable.
        ibUp.setOnClickListener(null);
        ibUp = null;
        ibDown.setOnClickListener(null);
        ibDown = null;
        ibRight.setOnClickListener(null);
        ibRight = null;
        ibLeft.setOnClickListener(null);
        ibLeft = null;
        btnAddFrame.setOnClickListener(null);
        btnAddFrame = null;
        btnDeleteFrame.setOnClickListener(null);
        btnDeleteFrame = null;
        btnForward.setOnClickListener(null);
        btnForward = null;
        btnBackward.setOnClickListener(null);
        btnBackward = null;
        btnClose.setOnClickListener(null);
        btnClose = null;
        btnSaveLight.setOnClickListener(null);
        btnSaveLight = null;
    }
}
