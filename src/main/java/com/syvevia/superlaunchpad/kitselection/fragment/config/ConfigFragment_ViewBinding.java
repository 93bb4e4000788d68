/*
 * Binds ConfigFragment's five view fields and ten click methods to an inflated layout and releases
 * them again in unbind. For each target the constructor finds the required view by id, stores it
 * in the fragment when it is also a field, and attaches a debouncing listener that calls the
 * matching fragment method. Each clickable view is also kept in a field here, because unbind must
 * reach those views to remove their listeners after the fragment fields are cleared. unbind may
 * run once; a second call throws.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.config;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class ConfigFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null after unbind, which marks the bindings as cleared.
     */
    private ConfigFragment target;
    /**
     * Clickable views held for unbind; the pro and consent views are also fragment fields, the
     * others exist only here.
     */
    private View proButtonView;
    private View gdprButtonView;
    private View quitButtonView;
    private View rateButtonView;
    private View shareButtonView;
    private View moreAppsButtonView;
    private View facebookButtonView;
    private View twitterButtonView;
    private View instagramButtonView;
    private View youtubeButtonView;

    public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
        this.target = target;
        target.sw_colortag = Utils.findRequiredViewAsType(source, R.id.switch_showclrtags, "field 'sw_colortag'", SwitchCompat.class);
        // Views that are both a field and a click target are found once untyped, then cast to the
        // field type; the description string names both uses in any lookup or cast failure.
        View view = Utils.findRequiredView(source, R.id.button_superpadslightpro, "field 'bt_superpadslightspro' and method 'onProversion'");
        target.bt_superpadslightspro = Utils.castView(view, R.id.button_superpadslightpro, "field 'bt_superpadslightspro'", RelativeLayout.class);
        this.proButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap starts the subscription
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProversion();
            }
        });
        target.ll_rootparent = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'll_rootparent'", LinearLayout.class);
        // The consent row gets its listener here even though the fragment hides the row when it
        // creates the view.
        view = Utils.findRequiredView(source, R.id.rl_button_gdpr, "field 'gdprLayout' and method 'gdprConsentPressed'");
        target.gdprLayout = Utils.castView(view, R.id.rl_button_gdpr, "field 'gdprLayout'", RelativeLayout.class);
        this.gdprButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gdprConsentPressed();
            }
        });
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionName'", TextView.class);
        // From here on the views are click targets only, so the untyped lookup is enough and no
        // fragment field is set.
        view = Utils.findRequiredView(source, R.id.ib_config_quit, "method 'close'");
        this.quitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_ratethisapp, "method 'openRateThisApp'");
        this.rateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openRateThisApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_shareapp, "method 'openShareApp'");
        this.shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openShareApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_moreapps, "method 'openMore'");
        this.moreAppsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openMore();
            }
        });
        // The social buttons follow the same pattern: one listener per id, each calling its own
        // open method on the fragment.
        view = Utils.findRequiredView(source, R.id.button_facebook, "method 'openFacebook'");
        this.facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_twitter, "method 'openTwitter'");
        this.twitterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openTwitter();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_instagram, "method 'openInsta'");
        this.instagramButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openInsta();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_youtube_subs_en, "method 'openYoutube'");
        this.youtubeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openYoutube();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the method null the field first, so a repeated call fails
        // at the check below.
        ConfigFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fragment fields are nulled so that no view outlives its layout through the fragment.
        target.sw_colortag = null;
        target.bt_superpadslightspro = null;
        target.ll_rootparent = null;
        target.gdprLayout = null;
        target.tvVersionName = null;

        // Each held view loses its listener before its reference is dropped; every listener
        // captures the fragment, so leaving one attached would keep the fragment reachable from
        // the view.
        this.proButtonView.setOnClickListener(null);
        this.proButtonView = null;
        this.gdprButtonView.setOnClickListener(null);
        this.gdprButtonView = null;
        this.quitButtonView.setOnClickListener(null);
        this.quitButtonView = null;
        this.rateButtonView.setOnClickListener(null);
        this.rateButtonView = null;
        this.shareButtonView.setOnClickListener(null);
        this.shareButtonView = null;
        this.moreAppsButtonView.setOnClickListener(null);
        this.moreAppsButtonView = null;
        this.facebookButtonView.setOnClickListener(null);
        this.facebookButtonView = null;
        this.twitterButtonView.setOnClickListener(null);
        this.twitterButtonView = null;
        this.instagramButtonView.setOnClickListener(null);
        this.instagramButtonView = null;
        this.youtubeButtonView.setOnClickListener(null);
        this.youtubeButtonView = null;
    }
}
