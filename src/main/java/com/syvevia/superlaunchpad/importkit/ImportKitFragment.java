/*
 * Shows an import screen for a shared kit. When the activity was opened with a link, the link's
 * last path segment is taken as the kit id, shown in the URL field and fetched. Otherwise the user
 * enters a link and taps the card. A successful fetch fills the preview card and builds an unsaved
 * Kit in userKit, and a tap on the card while userKit is set writes it to Realm, records it as the
 * saved kit and opens Launchpad. Views are bound in onCreateView and unbound in onDestroyView, so
 * the fetch callbacks check getView() before touching them.
 */
package com.syvevia.superlaunchpad.importkit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.LaunchpadApplication;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.helpers.sharekit.SharedKit;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.data.AppSessionManager;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for importing a shared kit from a link.
 */
public class ImportKitFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind.
     */
    @BindView(R.id.edit_text_url)
    EditText urlEditText;
    @BindView(R.id.tv_kitname)
    TextView kitName;
    @BindView(R.id.tv_title)
    TextView kitTitle;
    @BindView(R.id.tv_subtitle)
    TextView kitSubtitle;
    @BindView(R.id.iv_gradient)
    ImageView kitBackground;
    @BindView(R.id.rl_kit_import)
    RelativeLayout relativeLayoutKitImport;
    private Unbinder unbinder;

    /**
     * Null until a fetch succeeds, and not cleared in this class. While it is non-null, tapping
     * the card imports instead of fetching.
     */
    Kit userKit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_import_kit, container, false);
        unbinder = ButterKnife.bind(this, view);

        Analytics.getInstance().trackImportKitScreen(getContext());


        view.findViewById(R.id.gradient_bg).setBackgroundResource(ThemeManager.getInstance().getBackgroundResId());

        // For a link whose path ends in /abc12 the id is "abc12", and the field shows the fixed
        // host followed by that id.
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            String id = data.getLastPathSegment();
            urlEditText.setText("http://kits.example/" + id);
            fetchKit(id);
        }

        //hide kit from screen
        relativeLayoutKitImport.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.button_back)
    void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.card_import_kit)
    void importKit() {
        Uri urlUri = Uri.parse(urlEditText.getText().toString());

        // A successful fetch has already happened, so the previewed kit is stored and opened.
        if (userKit != null) {    //open Super Launchpad
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Replaces any stored kit with the same primary key, so importing the same kit twice
            // updates it instead of duplicating it.
            realm.copyToRealmOrUpdate(userKit);
            realm.commitTransaction();
            // The Realm instance is closed right after the commit; userKit stays an unmanaged
            // object.
            realm.close();

            Analytics.getInstance().trackKitOpened(getContext(), userKit.getId(), "userkit");
            // The launchpad opens on the saved kit.
            LaunchpadPreferences.getInstance().setSavedKitId(getContext(), userKit.getId());

            Intent intent = new Intent(getContext(), Launchpad.class);
            // If a Launchpad is already in the task, the activities above it are removed instead
            // of another Launchpad being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            String id = urlUri.getLastPathSegment();
            fetchKit(id);
        }
    }

    private void fetchKit(String id) {
        AppSessionManager.getInstance().fetchSuperKit(id, new Callback<SharedKit>() {
            @Override
            public void onResponse(Call<SharedKit> call, Response<SharedKit> response) {
                Log.d(ImportKitFragment.class.getSimpleName(), "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // Left before the answer came: the views are gone.
                if (getView() == null) return;
                // Retrofit gives a null body for non-2xx responses, so both checks below are
                // needed.
                SharedKit kit = response.body();

                if (response.isSuccessful() && kit != null) {
                    relativeLayoutKitImport.setVisibility(View.VISIBLE);
                    if (kit.getName() != null)
                        kitName.setText(kit.getName());
                    if (kitTitle.getText() != null)
                        kitTitle.setText(kit.getTitle());
                    if (kitSubtitle.getText() != null)
                        kitSubtitle.setText(kit.getSubtitle());
                    // A color string that is not a valid color leaves the card's background.
                    try {
                        applyGradient(kitBackground, kit.getStartColor(), kit.getEndColor());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    // Built from the response but only written to Realm when the user taps the
                    // card. It is marked user-created, unlocked and not downloaded.
                    userKit = new Kit();
                    userKit.setUserCreated(true);
                    userKit.setLocked(false);
                    userKit.setName(kit.getName());
                    userKit.setTitle(kit.getTitle());
                    userKit.setSubtitle(kit.getSubtitle());
                    userKit.setId(kit.getId());
                    userKit.setShortId(kit.getShortId());
                    userKit.setGradientStartColor(kit.getStartColor());
                    userKit.setGradientEndColor(kit.getEndColor());
                    userKit.setDownloaded(false);
                } else {
                    // A missing kit hides the preview card and leaves userKit as it was.
                    relativeLayoutKitImport.setVisibility(View.GONE);
                    Toast.makeText(LaunchpadApplication.getAppContext(), "Kit not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SharedKit> call, Throwable t) {
                if (getView() == null) return;
                relativeLayoutKitImport.setVisibility(View.GONE);
                Log.d(ImportKitFragment.class.getSimpleName(), "onFailure() called with: call = [" + call + "], t = [" + t + "]");
                // Uses the application context, so the toast doesn't depend on the fragment's
                // activity.
                Toast.makeText(LaunchpadApplication.getAppContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown color string, which the
     * caller catches. For "#FF0000" and "#0000FF" the view runs from red at the top to blue at the
     * bottom. The 8dp corner radius is converted to pixels, e.g. 16px at density 2.0.
     */
    private void applyGradient(View view, String startColor, String endColor) {
        // BACKGROUND
        int myBackgroundGradientColors[] = new int[]{
                Color.parseColor(startColor),
                Color.parseColor(endColor)
        };

        GradientDrawable myBackgroundGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, myBackgroundGradientColors);
        myBackgroundGradientDrawable.setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics()));
        myBackgroundGradientDrawable.setGradientCenter(0, 0);
        myBackgroundGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);


        view.setBackground(myBackgroundGradientDrawable);
    }
}
