/*
 * Runs the main screen: a pager of tab pages that can't be swiped, a frame where detail fragments
 * are pushed over the pager, a five-button bottom bar and a banner ad. Buttons 1, 2, 4 and 5
 * switch pages by posting a TabSelectEvent, which this activity also receives to move the pager
 * and clear pushed fragments; button 3 opens kit creation for a result. Other screens reach it
 * through EventBus events to open fragments, edit, favorite or delete kits, or open tutorials. It
 * is subscribed from the end of onCreate until onDestroy, and a chosen or created kit's id is
 * returned to the caller as the "id" extra with RESULT_OK.
 */
package com.syvevia.superlaunchpad.kitselection.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.mopub.mobileads.MoPubView;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.data.ads.AdManager;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.event.DeleteKitEvent;
import com.syvevia.superlaunchpad.event.EditKitEvent;
import com.syvevia.superlaunchpad.event.FavoriteKitEvent;
import com.syvevia.superlaunchpad.event.HowToPlayEvent;
import com.syvevia.superlaunchpad.event.KitListChangedEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.CategoryClickEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.ImportKitEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.SearchRequestEvent;
import com.syvevia.superlaunchpad.event.KitsUpdatedEvent;
import com.syvevia.superlaunchpad.event.MyRecordingsEvent;
import com.syvevia.superlaunchpad.event.TabSelectEvent;
import com.syvevia.superlaunchpad.importkit.ImportKitFragment;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitselection.adapter.KitPagerAdapter;
import com.syvevia.superlaunchpad.kitselection.fragment.CategoryKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.SearchKitFragment;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.launchpad.recordui.ListRecordFragment;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.utils.FileCopier;
import com.syvevia.superlaunchpad.views.CustomViewPager;

import io.realm.Realm;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainTabActivity extends AppCompatActivity {

    /**
     * Paging is disabled in setupViewPager, so the page changes only through onTabSelected.
     */
    @BindView(R.id.viewPager_menuContainer)
    CustomViewPager viewPager;
    /**
     * Fragments from showFragment replace each other inside this frame, which sits over the pager.
     */
    @BindView(R.id.fl_maincontainer)
    FrameLayout mainContainer;
    @BindView(R.id.ib_tab_item1)
    ImageButton ibTab1;
    @BindView(R.id.ib_tab_item2)
    ImageButton ibTab2;
    @BindView(R.id.ib_tab_item3)
    ImageButton ibTab3;
    @BindView(R.id.ib_tab_item4)
    ImageButton ibTab4;
    @BindView(R.id.ib_tab_item5)
    ImageButton ibTab5;
    @BindView(R.id.rv_rootparent)
    RelativeLayout rootParent;
    /**
     * setupAdView and checkNetwork toggle the visibility of this view's parent, not the ad view
     * itself, so the whole ad strip collapses.
     */
    @BindView(R.id.maintab_adview)
    MoPubView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView so the inflated layout uses the saved theme. It also
        // sets up the ThemeManager state that the background call below reads.
        applyTheme();
        setContentView(R.layout.activity_main_tab);
        // Needs setContentView to have run first, because binding finds views in the inflated
        // layout.
        ButterKnife.bind(this);

        Uri uri = getIntent().getData();

        rootParent.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        setupViewPager();

        // Called before EventBus registration below, so this activity's own onTabSelected doesn't
        // receive this TabSelectEvent(0). Here the call mainly lights the first tab's icon, and
        // the pager already starts at item 0.
        onClickTab1();

        // When the activity is launched with a data URI, the import screen is pushed over the
        // first tab.
        if (uri != null) {
            showFragment(new ImportKitFragment());
        }

        setupAdView();
        // Runs after setupAdView. With no network the ad strip is hidden even when ads are
        // enabled.
        checkNetwork();

        // Registered last, so none of the event handlers below can run before the views, pager and
        // ads are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * Ads are shown and loaded only when PurchaseManager says so; otherwise the strip is hidden.
     */
    private void setupAdView() {
        if (PurchaseManager.getInstance().shouldShowAds()) {
            ((View)mAdView.getParent()).setVisibility(View.VISIBLE);
            AdManager.getInstance().loadBanner(mAdView, "YOUR_MOPUB_AD_UNIT_ID");
        } else {
            ((View)mAdView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the saved theme id into the ThemeManager singleton. That singleton then supplies the
     * activity theme here, the background in onCreate and the dialog theme in the delete dialog.
     */
    private void applyTheme() {
        int currentThemeId = LaunchpadPreferences.getInstance().getThemeId(this);
        ThemeManager.getInstance().setThemeId(currentThemeId);
        setTheme(ThemeManager.getInstance().getThemeResId());
    }

    /**
     * The target fragment receives the id under the "CATEGORY_ID" argument key. Any arguments it
     * already had are replaced.
     */
    public void showCategoryFragment(Fragment fragment, String categoryID) {
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", categoryID);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Replaces whatever is in the main container and adds the change to the back stack, so Back
     * returns to the previous fragment or to the pager. enter_right plays on entry and exit_right
     * on pop; the 0 values mean no animation for the outgoing fragment or the one popped back in.
     * The back-stack name is the fragment's tag, which is null for a fragment that hasn't been
     * added yet.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_right, 0, 0, R.anim.exit_right);
        transaction.replace(mainContainer.getId(), fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering balances the registration in onCreate. Without it EventBus would keep this
     * activity and deliver events to it after destruction.
     */
    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyBanner(mAdView);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With swiping off, the only way to change pages is setCurrentItem in onTabSelected.
     */
    private void setupViewPager() {
        KitPagerAdapter adapter = new KitPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPagingEnabled(false);
    }

    /**
     * Bar buttons map to pager positions as 1→0, 2→1, 4→2 and 5→3. Button 3 opens an activity
     * instead of a page.
     */
    @OnClick(R.id.ib_tab_item1)
    void onClickTab1() {
        updateTabIcons(1);
        EventBus.getDefault().post(new TabSelectEvent(0));
    }

    @OnClick(R.id.ib_tab_item2)
    void onClickTab2() {
        updateTabIcons(2);
        EventBus.getDefault().post(new TabSelectEvent(1));
    }

    @OnClick(R.id.ib_tab_item3)
    void onClickTab3() {
        // Request code 1 is the one onActivityResult checks, shared with the edit flow.
        startActivityForResult(new Intent(this, KitCreatingActivity.class), 1);
        Analytics.getInstance().logCreateKitOpened();
    }

    @OnClick(R.id.ib_tab_item4)
    void onClickTab4() {
        updateTabIcons(4);
        EventBus.getDefault().post(new TabSelectEvent(2));
    }

    @OnClick(R.id.ib_tab_item5)
    void onClickTab5() {
        updateTabIcons(5);
        EventBus.getDefault().post(new TabSelectEvent(3));
    }

    /**
     * Sets all five icons to off, then turns one on. The shown callers pass only 1, 2, 4 or 5, and
     * any value outside 1 to 5 leaves every icon off.
     */
    private void updateTabIcons(int currentTab) {
        ibTab1.setImageResource(R.drawable.ic_kits_tabbar_off);
        ibTab2.setImageResource(R.drawable.ic_feed_tabbar_off);
        ibTab3.setImageResource(R.drawable.ic_create_tabbar_off);
        ibTab4.setImageResource(R.drawable.ic_perfil_tabbar_off);
        ibTab5.setImageResource(R.drawable.ic_config_tabbar_off);

        switch (currentTab) {
            case 1:
                ibTab1.setImageResource(R.drawable.ic_kits_tabbar_on);
                break;
            case 2:
                ibTab2.setImageResource(R.drawable.ic_feed_tabbar_on);
                break;
            case 3:
                ibTab3.setImageResource(R.drawable.ic_create_tabbar_on);
                break;
            case 4:
                ibTab4.setImageResource(R.drawable.ic_perfil_tabbar_on);
                break;
            case 5:
                ibTab5.setImageResource(R.drawable.ic_config_tabbar_on);
                break;
        }
    }

    private void checkNetwork() {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
            ((View) mAdView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no connectivity service, no active network, or an active network
     * that isn't connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Jumps to the page without scrolling. Popping with a null name and POP_BACK_STACK_INCLUSIVE
     * removes every back-stack entry, so any pushed detail fragment is cleared and the pager shows
     * again. The pop is queued rather than immediate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(TabSelectEvent event) {
        viewPager.setCurrentItem(event.position, false);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Handles request code 1 from kit creation or editing. On RESULT_OK the "id" extra is copied
     * into this activity's own result and the activity finishes, so its caller receives the kit
     * id. Result codes other than OK and CANCELED are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                String id = data.getStringExtra("id");
                Intent returnIntent = new Intent();
                returnIntent.putExtra("id",id);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }
    }

    /**
     * Checks READ_EXTERNAL_STORAGE through Dexter before showing recordings. The composite
     * listener forwards each outcome to both listeners. A grant pushes the recordings list, and a
     * denial shows a toast plus a snackbar with a button that opens settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MyRecordingsEvent event){
        PermissionListener dialogPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder
                        .with(findViewById(android.R.id.content), R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();
        CompositePermissionListener compositePermissionListener =
                new CompositePermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        showFragment(new ListRecordFragment());
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(MainTabActivity.this, "Need permission to read external media", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                    }
                }, dialogPermissionListener);
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(compositePermissionListener)
                .check();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CategoryClickEvent event){
        // Opens the category screen with the clicked category's id as its argument.
        showCategoryFragment(new CategoryKitsFragment(), event.category.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchRequestEvent event){
        showFragment(new SearchKitFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ImportKitEvent event){
        showFragment(new ImportKitFragment());
    }

    /**
     * Returns the selected kit's id to this activity's caller and closes the activity.
     * overridePendingTransition is called after finish so that the custom animation applies to
     * this exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CategorySelectedEvent event){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("id",event.kit.getId());
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
        overridePendingTransition(R.anim.activity_animation_enter2, R.anim.activity_animation_exit2);
    }

    /**
     * Uses request code 1, so a saved edit also flows through onActivityResult and returns the kit
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditKitEvent event) {
        Intent intent = new Intent(this, KitCreatingActivity.class);
        intent.putExtra("id",event.kit.getId());
        startActivityForResult(intent, 1);
        Analytics.getInstance().logEditKitOpened();
    }

    /**
     * Only the language code is compared, so any Chinese locale, for example zh_TW with language
     * "zh", gets the Chinese tutorial URL. If the chosen URL is null, nothing is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HowToPlayEvent kitEvent) {
        String url;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            url = kitEvent.kit.getChineseTutorialUrl();
        } else {
            url = kitEvent.kit.getTutorialUrl();
        }
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Reads the kit's id from the event, finds the stored Kit with that id in the default Realm
     * and flips its favorite flag inside executeTransaction, which commits the change. If no
     * stored kit matches, nothing changes and no events are posted. The close below balances
     * getDefaultInstance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FavoriteKitEvent kitEvent) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final Kit realmKit = realm.where(Kit.class).equalTo("id",kitEvent.kit.getId()).findFirst();
                if (realmKit != null) {
                    realmKit.setFavorite(!realmKit.isFavorite());
                    EventBus.getDefault().post(new KitsUpdatedEvent());
                    EventBus.getDefault().post(new KitListChangedEvent());
                }
            }
        });
        realm.close();
    }

    /**
     * Asks for confirmation first. The button labelled "Yes" is registered as the negative button
     * and performs the deletion, while "No" only dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DeleteKitEvent kitEvent){
        new AlertDialog.Builder(this, ThemeManager.getInstance().getDialogThemeResId())
                .setTitle("Attention!")
                .setMessage("Want to Delete this KIT ?")
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileCopier fileCopier = new FileCopier();
                        // Removes the kit's folder, named by its id, under the kits directory.
                        fileCopier.delete(new File(KitStorage.kitsDirPath+"/"+
                                kitEvent.kit.getId()));
                        // User-created kits are removed from the repository entirely. Other kits
                        // stay in Realm marked as not downloaded, written back with
                        // copyToRealmOrUpdate inside a manual transaction.
                        if (kitEvent.kit.isUserCreated()) {
                            CategoryRepository.getInstance().removeKit(kitEvent.kit.getId());
                        }
                        else{
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            kitEvent.kit.setDownloaded(false);
                            realm.copyToRealmOrUpdate(kitEvent.kit);
                            realm.commitTransaction();
                            realm.close();
                        }
                        // Resets the current kit to the default every time, even when the deleted
                        // kit was not the current one. The two events then prompt their
                        // subscribers to refresh their kit lists.
                        Launchpad.currentKitId = Launchpad.findDefaultKitId();
                        EventBus.getDefault().post(new KitsUpdatedEvent());
                        EventBus.getDefault().post(new KitListChangedEvent());
                    }
                })
                .show();

    }

}
