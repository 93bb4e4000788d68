/*
 * Lets the user browse launchpad skins in a horizontal scroll picker and either pick one or buy
 * it. onCreate builds the list from BillingInitializer and drops premium skins for
 * non-subscribers. As the centred item changes, it swaps the background, the status bar colour and
 * a fading preview image. A tap arrives through onSkinSelected: a premium skin not yet purchased
 * goes through a piracy check and then PurchaseManager, and any other skin is posted as a
 * SkinSelectedEvent. This activity is itself the EventBus subscriber for that event, registered in
 * onCreate and unregistered in onDestroy, and it finishes with the chosen index as its result.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.event.SkinSelectedEvent;
import com.syvevia.superlaunchpad.inapppurchase.BillingInitializer;
import com.syvevia.superlaunchpad.inapppurchase.Product;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SkinSelectionActivity extends AppCompatActivity implements View.OnClickListener, SkinAdapter.OnSkinSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any tap can happen, so the SkinSelectedEvent posted from
        // onSkinSelected reaches onMessageEvent.
        EventBus.getDefault().register(this);
        setTheme(ThemeManager.getInstance().getThemeResId());
        setContentView(R.layout.activity_skin_selection);

        TextView title = findViewById(R.id.txt_select_a_skin);
        title.setTypeface(KitStorage.getPrimaryTypeface(this));

        DiscreteScrollView picker = findViewById(R.id.picker);
        List<Product> skins_unlocked = BillingInitializer.getInstance().skins;
        // skins_unlocked is the shared list itself, so the loop below iterates it while removing
        // only from this copy; removing from the list being looped over would throw
        // ConcurrentModificationException.
        final List<Product> skins = new ArrayList<>(BillingInitializer.getInstance().skins);
        // Premium skins are hidden while the purchase manager is not ready
        for(Product skin:skins_unlocked){
            if(!PurchaseManager.getInstance().isSubscribed  && skin.isPremium){
                skins.remove(skin);
            }
        }


        SkinAdapter adapter = new SkinAdapter(this, skins);
        final RelativeLayout background = findViewById(R.id.bg_skin_selection);
        // Background and preview start on the skin ThemeManager currently holds.
        background.setBackground(getResources().getDrawable(ThemeManager.getInstance().getSkinRes()));
        final ImageView skinPreview = findViewById(R.id.v1);
        skinPreview.setImageResource(ThemeManager.getInstance().getSkinRes());

        picker.setAdapter(adapter);
        adapter.setOnSkinSelectedListener(this);
        // The centred item scales up to 1.05 and its neighbours shrink toward 0.8, pivoted at
        // bottom centre so every item stays aligned on its base.
        picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        picker.setSlideOnFling(true);
        // ThemeManager.currentSkinIndex is one-based, matching the id + 1 posted on selection: a
        // current index of 3 scrolls to adapter position 2.
        picker.scrollToPosition(ThemeManager.currentSkinIndex - 1);
        picker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                // The adapter position indexes ThemeManager.skinDrawables and statusBarColors
                // directly, so entry n of each array belongs to picker item n.
                background.setBackground(SkinSelectionActivity.this.getResources().getDrawable(ThemeManager.skinDrawables[adapterPosition]));
                applyStatusBarColor(adapterPosition);
                fadeSwapImage(SkinSelectionActivity.this, skinPreview,ThemeManager.skinDrawables[adapterPosition]);
                Log.e("Discrete scroll",String.valueOf(adapterPosition));

            }
        });

        ImageButton btn_back = findViewById(R.id.skin_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onSkinSelected(final View v, final int id) {
        final Product skin = BillingInitializer.getInstance().skins.get(id);
        // The selected skin is recorded whenever canSelect allows it, whether or not a purchase
        // follows.
        if(BillingInitializer.getInstance().canSelect(skin)) BillingInitializer.getInstance().selected = skin;
        // Billing is needed only for a premium skin not yet purchased; a free skin, or a premium
        // one already bought, goes straight to the event below.
        boolean needBilling = skin.isPremium & !skin.isPurchased();
        if(needBilling){
            // An IllegalStateException from building or starting the check is printed, and the tap
            // ends with nothing purchased or posted.
            try {
                        // The purchase starts only from allow(). dontAllow is empty, so a failed
                        // check ends the tap with no purchase and no selection.
                        new PiracyChecker(this).enableUnauthorizedAppsCheck(true).blockIfUnauthorizedAppUninstalled("piracy_check", "has_piracy_apps").callback(new PiracyCheckerCallback() {
                            @Override public void dontAllow(PiracyCheckerError error, PirateApp pirateApp) {

                            }

                            @Override public void allow() {
                                PurchaseManager.getInstance().purchase(skin, SkinSelectionActivity.this);
                            }

                        }).start();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

        }else{
            // Posts a one-based index: picking id 0 sends 1, which onMessageEvent returns as the
            // skin extra.
            EventBus.getDefault().post(new SkinSelectedEvent(skin,id + 1));
        }
    }

    private void applyStatusBarColor(int position) {
        // Status bar colouring needs API 21, and the system-bar-backgrounds flag must be set for
        // setStatusBarColor to take effect; older versions keep their default bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ThemeManager.statusBarColors[position]));
        }
    }

    @Override
    public void onClick(View v) {
        finish();
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_animation_enter, R.anim.activity_animation_exit);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_animation_enter, R.anim.activity_animation_exit);
    }

    /**
     * Fades the view out, swaps its image only when the fade-out ends, then fades back in, so the
     * new skin never appears mid-fade. Each call loads fresh animation instances.
     */
    public static void fadeSwapImage(final Context context, ImageView v, final int newImageResource) {
        final Animation fadeOut = AnimationUtils.loadAnimation(context,android.R.anim.fade_out);
        final Animation fadeIn = AnimationUtils.loadAnimation(context,android.R.anim.fade_in);

        Animation.AnimationListener animationListenerFadeOut = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationEnd(Animation animation) {
                v.setImageResource(newImageResource);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {}
                    public void onAnimationRepeat(Animation animation) {}
                    public void onAnimationEnd(Animation animation) {}
                });
                v.startAnimation(fadeIn);
            }
        };

        fadeOut.setAnimationListener(animationListenerFadeOut);
        v.startAnimation(fadeOut);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the billing processor only while isSubscribed is set; otherwise
        // only the base handling above runs.
        if(PurchaseManager.getInstance().isSubscribed) {
            if (!PurchaseManager.getInstance().billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkinSelectedEvent event){
        Analytics.getInstance().logSkinSelected(event.product);
        Intent selectionIntent = new Intent();
        selectionIntent.putExtra("skin", event.index);
        setResult(Activity.RESULT_OK, selectionIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later events from reaching a destroyed activity and keeps
        // EventBus from holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
