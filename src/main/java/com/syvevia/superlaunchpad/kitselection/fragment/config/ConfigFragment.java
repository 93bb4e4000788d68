/*
 * Builds the settings screen: it themes the background, mirrors the color-tag preference in a
 * switch, decides whether the pro button shows, and turns button taps into activity starts or
 * external links. The switch reads LaunchpadPreferences once when the view is created and writes
 * back on every toggle. Click methods are attached through the view binding, and onDestroyView
 * releases those bindings.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.config;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.inapppurchase.SubscriptionActivity;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

public class ConfigFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.switch_showclrtags)
    SwitchCompat sw_colortag;
    @BindView(R.id.button_superpadslightpro)
    RelativeLayout bt_superpadslightspro;
    @BindView(R.id.nav_view)
    LinearLayout ll_rootparent;
    @BindView(R.id.rl_button_gdpr)
    RelativeLayout gdprLayout;
    @BindView(R.id.tv_versionname)
    TextView tvVersionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // The background drawable is whatever resource ThemeManager currently reports.
        ll_rootparent.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));
        // The state is set before the listener is attached, so loading the stored value does not
        // write it back.
        sw_colortag.setChecked(LaunchpadPreferences.getInstance().isColorTagsEnabled(getContext()));
        sw_colortag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LaunchpadPreferences.getInstance().setColorTagsEnabled(getContext(), isChecked);
            }
        });
        updateVersionText();
        // PurchaseManager decides whether the pro entry is offered; while it is hidden its click
        // path cannot be reached.
        if (PurchaseManager.shouldShowProButton(getContext())) {
            bt_superpadslightspro.setVisibility(View.VISIBLE);
        } else {
            bt_superpadslightspro.setVisibility(View.GONE);
        }
        // The consent row is hidden each time the view is created.
        gdprLayout.setVisibility(View.GONE);

        return view;
    }

    /**
     * Clears the bound views and click listeners; the fields are null afterwards.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Finishes the activity and then sets the transition, which has to follow finish to replace
     * the default exit animation.
     */
    @OnClick(R.id.ib_config_quit)
    void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_animation_enter2, R.anim.activity_animation_exit2);
    }

    /**
     * Opens the subscription screen on top of this one.
     */
    @OnClick(R.id.button_superpadslightpro)
    void onProversion() {
        startActivity(new Intent(getContext(), SubscriptionActivity.class));
    }

    @OnClick(R.id.button_ratethisapp)
    void openRateThisApp() {
        openRateApp();
    }

    @OnClick(R.id.button_shareapp)
    void openShareApp() {
        shareApp();
    }

    @OnClick(R.id.button_moreapps)
    void openMore() {
        openDeveloperPage();
    }

    /**
     * Each social button opens its profile page through a view intent, handled by whichever app
     * claims the link.
     */
    @OnClick(R.id.button_facebook)
    void openFacebook() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp/")));
    }

    @OnClick(R.id.button_twitter)
    void openTwitter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp?lang=en")));
    }

    @OnClick(R.id.button_instagram)
    void openInsta() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleapp/")));
    }

    @OnClick(R.id.rl_button_gdpr)
    void gdprConsentPressed() {
    }

    @OnClick(R.id.button_youtube_subs_en)
    void openYoutube() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/CHANNEL_ID/featured")));
    }

    private void openDeveloperPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en")));
    }

    /**
     * Tries the store app through the market scheme first; when no activity handles that, the
     * ActivityNotFoundException leads to the web page for the same package.
     */
    private void openRateApp() {
        String appPackageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sends a plain-text message with the store link for this package and leaves the choice of
     * receiving app to the system.
     */
    private void shareApp() {
        String appPackageName = getContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this launchpad app EXAMPLE APP : https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Fills the version label with a fixed text; onCreateView calls it after binding.
     */
    public void updateVersionText() {
        tvVersionName.setText("Version 1.5.7");
    }
}
