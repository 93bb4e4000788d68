/*
 * Shows two pages of kits in a ViewPager tied to a two-tab TabLayout, plus a search bar, a side
 * drawer of links and a close button. onCreate builds the views and the pager adapter, takes the
 * fragments the adapter holds at positions 0 and 1, and registers the activity with EventBus;
 * onDestroy unregisters it. Tab selection moves the pager and restyles the two labels. Search text
 * is passed to the fragment of the visible page. A KitImportEvent ends the activity with a result,
 * and a RESULT_OK reply to request code 1 refreshes the my-kits page.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.inapppurchase.SubscriptionActivity;
import com.syvevia.superlaunchpad.inapppurchase.SubscriptionUtils;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.adapters.SuperAndMyKitsPagerAdapter;
import com.syvevia.superlaunchpad.event.KitImportEvent;
import com.syvevia.superlaunchpad.event.KitsUpdatedEvent;
import com.syvevia.superlaunchpad.kitselection.fragment.MyKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.SuperKitsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own listener for tab changes, search-bar text changes and clicks on the
 * drawer entries and the search bar.
 */
public class KitMenu extends AppCompatActivity implements TabLayout.OnTabSelectedListener , TextWatcher,View.OnClickListener {

    /**
     * Both fragments come from the adapter in onCreate; onTextChanged checks them for null, while
     * onActivityResult does not.
     */
    private SuperKitsFragment superKitFragment;
    private MyKitsFragment myKitFragment;

    private TabLayout tabLayout;
    private ViewPager pager;
    private TextView myKitLabel, superKitLabel;

    private ImageButton navButton;
    /**
     * The secondary typeface marks the selected tab's label and the primary typeface marks the
     * other; onTabSelected reads these fields.
     */
    private Typeface primaryTypeface,secondaryTypeface;

    private EditText searchBar;

    RelativeLayout proButton,rateButton,moreAppsButton,shareButton,navView;
    DrawerLayout drawerLayout;
    ImageView facebookButton,twitterButton,instagramButton,youtubeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(ThemeManager.getInstance().getThemeResId());
        setContentView(R.layout.drawer_info);

        // The no-argument init runs first; if that leaves no instance, init runs again with this
        // activity as context.
        KitStorage.init();
        if(KitStorage.getInstance() == null){
            KitStorage.init(KitMenu.this);
        }

         pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ImageButton closeButton = (ImageButton) findViewById(R.id.close);

        myKitLabel = (TextView) findViewById(R.id.textview_mykit);
        superKitLabel = (TextView) findViewById(R.id.textview_superkit);

        navButton = (ImageButton) findViewById(R.id.menuinfo_nav);
        navView = (RelativeLayout)findViewById(R.id.nav_view);
        drawerLayout =(DrawerLayout)findViewById(R.id.drawer_info_menu);

        primaryTypeface = KitStorage.getPrimaryTypeface(this);
        secondaryTypeface = KitStorage.getSecondaryTypeface(this);

        myKitLabel.setTypeface(KitStorage.getPrimaryTypeface(this));
        superKitLabel.setTypeface(KitStorage.getPrimaryTypeface(this));

        searchBar = (EditText) findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(this);
        searchBar.setTypeface(KitStorage.getPrimaryTypeface(this));
        searchBar.setOnClickListener(this);

        RelativeLayout myRelativeLayout = (RelativeLayout)findViewById(R.id.gradient_bg_kit);
        Drawable drawable = (getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));
        myRelativeLayout.setBackground(drawable);

        navView.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        // This styling marks the my-kits label as selected, but it is replaced further down once
        // tab 0 is selected.
        myKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
        superKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        myKitLabel.setTypeface(secondaryTypeface);
        superKitLabel.setTypeface(primaryTypeface);

        // Both tabs get a single space as text, so the visible titles are the two separate
        // TextView labels.
        tabLayout.addTab(tabLayout.newTab().setText(" "));
        tabLayout.addTab(tabLayout.newTab().setText(" "));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        SuperAndMyKitsPagerAdapter pagerAdapter =  new SuperAndMyKitsPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);

        // Position 1 is cast to the my-kits fragment and position 0 to the super-kits fragment, so
        // these casts depend on the adapter's page order.
        myKitFragment = (MyKitsFragment)pagerAdapter.getFragment(1);
        superKitFragment = (SuperKitsFragment)pagerAdapter.getFragment(0);

        // Swipes select the matching tab, and onTabSelected moves the pager, so the pager and the
        // tabs stay in step in both directions.
        pager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(this);

        // Finishes without setResult, so the caller receives RESULT_CANCELED, and plays the same
        // exit animation as back and kit import.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KitMenu.this.finish();
                KitMenu.this.overridePendingTransition(R.anim.activity_animation_enter2,R.anim.activity_animation_exit2);
            }
        });

        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nav button toggles the drawer: it closes the drawer if it is open and opens
                // it otherwise.
                if(drawerLayout.isDrawerOpen(navView)){
                    drawerLayout.closeDrawer(navView);
                }
                else {
                    drawerLayout.openDrawer(navView);
                }
            }
        });

        proButton = (RelativeLayout)findViewById(R.id.button_superpadslightpro);
        rateButton = (RelativeLayout)findViewById(R.id.button_ratethisapp);
        shareButton = (RelativeLayout)findViewById(R.id.button_shareapp);
        moreAppsButton = (RelativeLayout)findViewById(R.id.button_moreapps);
        facebookButton = (ImageView) findViewById(R.id.button_facebook);
        twitterButton = (ImageView)findViewById(R.id.button_twitter);
        instagramButton = (ImageView) findViewById(R.id.button_instagram);
        youtubeButton = (ImageView) findViewById(R.id.button_youtube_subs_en);

        // Every drawer entry goes through onClick, which also closes the drawer afterwards.
        proButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);




        tabLayout.getTabAt(0).select();
        pager.setCurrentItem(0);

        // These locals shadow the fields with the same typefaces.
        Typeface primaryTypeface = KitStorage.getPrimaryTypeface(this);
        Typeface secondaryTypeface = KitStorage.getSecondaryTypeface(this);

        // The labels are set directly to the state onTabSelected gives position 0: super kits at
        // 28sp in the secondary face, my kits at 22sp in the primary face.
        superKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
        myKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        myKitLabel.setTypeface(primaryTypeface);
        superKitLabel.setTypeface(secondaryTypeface);

        // The network check only shows a toast; the screen still loads without a connection.
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
        }

        // The pro entry is shown only when SubscriptionUtils reports a subscription, and is gone
        // otherwise.
        if(SubscriptionUtils.isSubscribed(this)){
            proButton.setVisibility(View.VISIBLE);
        }
        else {
            proButton.setVisibility(View.GONE);
        }
        // Registration comes last in onCreate so events arrive only after the fragments and views
        // exist; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A kit tapped on either page goes back to the caller with RESULT_OK and its id. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitImportEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so finish and the transition run
        // there; the caller reads the kit under the extra key "id".
        setResult(Activity.RESULT_OK, new Intent().putExtra("id", event.kit.getId()));
        finish();
        overridePendingTransition(R.anim.activity_animation_enter2, R.anim.activity_animation_exit2);
    }

    // Hide the keyboard when the user touches outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only EditText focus matters here, and views from android.webkit are skipped.
        View v = getCurrentFocus();

        if (v != null  &&
             (ev.getAction() == MotionEvent.ACTION_UP
              || ev.getAction() == MotionEvent.ACTION_MOVE)
            && (v instanceof EditText)
            && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch point into the parent coordinates used by
            // getLeft/getTop. For example, with an EditText at left 40 that sits at screen x 100,
            // a touch at raw x 90 gives 90 + 40 - 100 = 30. That is below 40, so it counts as
            // outside and the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent( ev );
    }


    @Override
    protected void attachBaseContext(Context newBase){
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Filtering happens only in onTextChanged; this callback and afterTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Filter the kit list of the current page with the search text
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the visible page is filtered. The other page keeps whatever filter it last had.
        // The fragment may not exist yet, hence the null checks.
        if (pager.getCurrentItem() == 1) {
            if (myKitFragment != null) {
                myKitFragment.filter(s.toString());
            }
        } else if (pager.getCurrentItem() == 0) {
            if (superKitFragment != null) {
                superKitFragment.filter(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs, but the view ids differ, so at most one branch runs. The
        // search bar matches none of them and only gets the drawer close and cursor steps at the
        // end.
        int selectedId = v.getId();
        if (selectedId == proButton.getId()) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivity(intent);
        }
        if(selectedId == rateButton.getId()){
            final String ratePackageName = getPackageName();
            // Tries the store app's market URI first; when no activity handles it,
            // ActivityNotFoundException falls back to the web page for the same package.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ratePackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ratePackageName)));
            }

        }
        if(selectedId == moreAppsButton.getId()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en")));
        }
        if(selectedId == shareButton.getId()){
            Intent share = new Intent();
            String shareAppPackageName = getPackageName();
            share.setAction(Intent.ACTION_SEND);
            // The shared plain text ends with this app's package name, so the link points to the
            // installed app's store page.
            share.putExtra(android.content.Intent.EXTRA_TEXT, "Hey check out this launchpad app EXAMPLE APP : https://play.google.com/store/apps/details?id="+shareAppPackageName);
            share.setType("text/plain");
            startActivity(share);
        }
        if(selectedId == facebookButton.getId()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.example/example-app/")));
        }
        if(selectedId == twitterButton.getId()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.example/example-app?lang=en")));
        }
        if(selectedId == instagramButton.getId()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.example/example-app/")));
        }
        if(selectedId == youtubeButton.getId()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.example/channel/example-channel/featured")));
        }


        // Runs for every click, including search-bar taps, so the drawer closes even when no link
        // was chosen.
        drawerLayout.closeDrawer(navView);

        searchBar.setCursorVisible(true);
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly with the custom animation, so no result is set, as with the close
        // button.
        KitMenu.this.finish();
        KitMenu.this.overridePendingTransition(R.anim.activity_animation_enter2,R.anim.activity_animation_exit2);
    }

    // Reload the list of kits after a successful result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK refreshes anything; any other reply is ignored.
        if(requestCode==1){
            if(resultCode== Activity.RESULT_OK){
                // This relies on the my-kit fragment and its view already existing.
                myKitFragment.onMessageEvent(new KitsUpdatedEvent());
                // Passes true when the repository holds no user kits, so the poster tracks the
                // list after the refresh above.
                myKitFragment.setNoKitPoster(CategoryRepository.getInstance().getUserKits().isEmpty());

            }
        }
    }

    /**
     * Tab selection moves the pager to tab.getPosition(). The selected label becomes 28sp in the secondary
     * typeface, and the other becomes 22sp in the primary one.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // When the selection comes from a swipe, the pager is already on this page.
        pager.setCurrentItem(tab.getPosition());

        if (tab.getPosition() == 0) {

            myKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            superKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
            myKitLabel.setTypeface(primaryTypeface);
            superKitLabel.setTypeface(secondaryTypeface);


        }
        else if(tab.getPosition() == 1){

            superKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            myKitLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
            myKitLabel.setTypeface(secondaryTypeface);
            superKitLabel.setTypeface(primaryTypeface);
        }





    }

    /**
     * Nothing is needed on unselect because onTabSelected restyles both labels.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab changes neither the page nor the labels.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
