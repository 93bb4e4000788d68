/*
 * Screen where the user names a kit, enters a creator line and a subtitle, picks one of eight
 * colours, and saves the kit. onCreate applies the stored theme before inflating the layout and
 * makes sure the kit folders exist. initViews then looks up the views and installs the listeners;
 * selectColor needs the colorButtons and gradientView that initViews sets. Typing updates the live
 * preview labels and the remaining-character counters, and the save button stays dimmed until the
 * name and creator fields are filled. Save validates the input, builds a Kit registered with
 * CategoryRepository, bumps a counter in SharedPreferences and hands the kit path to KitSaveTask.
 */
package com.syvevia.superlaunchpad.kitcreation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.model.Kit;

import java.io.File;

public class KitSavingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These arrays are parallel: index i in each refers to the same colour, and selectedColorIndex
     * (0..7) indexes all of them. A new colour must be added to every array at the same position.
     */
    private static final int[] colorButtonIds = {R.id.save_selectColor_1,  R.id.save_selectColor_2, R.id.save_selectColor_3, R.id.save_selectColor_4, R.id.save_selectColor_5, R.id.save_selectColor_6, R.id.save_selectColor_7, R.id.save_selectColor_8 };
    private static final int[] selectedColorDrawables = {  R.drawable.kit_color_pink_on,  R.drawable.kit_color_red_on, R.drawable.kit_color_orange_on,  R.drawable.kit_color_green_on, R.drawable.kit_color_softgreen_on, R.drawable.kit_color_softblue_on, R.drawable.kit_color_blue_on, R.drawable.kit_color_purple_on } ;
    private static final int[] colorDrawables = {  R.drawable.kit_color_pink,  R.drawable.kit_color_red, R.drawable.kit_color_orange,  R.drawable.kit_color_green, R.drawable.kit_color_softgreen, R.drawable.kit_color_softblue, R.drawable.kit_color_blue, R.drawable.kit_color_purple } ;
    private static final int[] gradientDrawables = {  R.drawable.kit_color_pink_gradient,  R.drawable.kit_color_red_gradient, R.drawable.kit_color_orange_gradient,  R.drawable.kit_color_green_gradient, R.drawable.kit_color_softgreen_gradient, R.drawable.kit_color_softblue_gradient, R.drawable.kit_color_blue_gradient, R.drawable.kit_color_purple_gradient } ;

    /**
     * Start and end gradient colours for the saved Kit, paired by index; index 0 gives start
     * #f571dc and end #e74ab4.
     */
    private static final String[] colorHexes = {"#f571dc", "#f5515f", "#f9d423", "#b4ed50", "#dfee15", "#009efd", "#40bcf9", "#b350ed"};
    private static final String[] darkColorHexes = {"#e74ab4", "#9f031b", "#f83600", "#429321", "#a2bb09", "#2af598", "#1e87f0", "#cc56a5"};

    private EditText kitNameEdit;
    private EditText createdByEdit;
    private EditText subtitleEdit;

    private ImageButton backButton;
    /**
     * Its length of 8 must match colorButtonIds, because initViews indexes both arrays with the
     * same loop index.
     */
    private ImageButton[] colorButtons = new ImageButton[8];
    private CardView saveButton;

    private ImageView gradientView;


    private TextView kitNameCounter;
    private TextView createdByCounter;
    private TextView subtitleCounter;

    private TextView kitNameText;
    private TextView titleText;
    private TextView subtitleText;


    /**
     * Index of the chosen colour, read by createKit; onClick keeps it in step with each
     * selectColor call.
     */
    private int selectedColorIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes.
        applyTheme();
        setContentView(R.layout.activity_kit_saving);

        File kitsDir = new File(KitStorage.kitsDirPath);
        File kitsDirAssets = new File(KitStorage.kitsAssetsDirPath);

        // The folders are created up front so a later save has somewhere to write; folders that
        // already exist are left untouched.
        if (!kitsDir.exists()) kitsDir.mkdir();
        if (!kitsDirAssets.exists()) kitsDirAssets.mkdir();

        selectedColorIndex = 0;

        initViews();
        // Must follow initViews, because selectColor reads the buttons and gradientView it just
        // looked up.
        selectColor(0);

        // All fields are empty at this point, so the save button starts at half opacity.
        updateSaveButton();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the saved theme id, passes it to ThemeManager, then applies the style resource
     * ThemeManager maps it to.
     */
    private void applyTheme() {
        int theme = LaunchpadPreferences.getInstance().getThemeId(this);
        ThemeManager.getInstance().setThemeId(theme);
        setTheme(ThemeManager.getInstance().getThemeResId());
    }

    private void initViews() {
        // COLOR SELECTION
        for (int i = 0; i < colorButtons.length; i++) {
            // Assumes each id in colorButtonIds is an ImageButton in this layout; a missing id
            // returns null and the next line throws.
            colorButtons[i] = (ImageButton)findViewById(colorButtonIds[i]);
            colorButtons[i].setOnClickListener(this);
        }

        Typeface font = KitStorage.getPrimaryTypeface(this);
        Typeface bFont = KitStorage.getSecondaryTypeface(this);

        gradientView = (ImageView)findViewById(R.id.iv_gradient);
        
        kitNameEdit = (EditText)findViewById(R.id.save_edit_kitname);
        kitNameEdit.setTypeface(font);

        createdByEdit = (EditText)findViewById(R.id.save_edit_createdby);
        createdByEdit.setTypeface(font);

        subtitleEdit = (EditText)findViewById(R.id.save_edit_kitSubTitle);
        subtitleEdit.setTypeface(font);

        kitNameText = (TextView)findViewById(R.id.tv_kitname);
        kitNameText.setTypeface(bFont);

        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setTypeface(bFont);

        subtitleText = (TextView)findViewById(R.id.tv_subtitle);
        subtitleText.setTypeface(font);

        // numerotzele
        kitNameCounter = (TextView)findViewById(R.id.save_edit_kitname_counter);
        kitNameCounter.setTypeface(font);
        // The counters start at the full limits, which match the LengthFilters below: 12, 22 and
        // 48 characters.
        kitNameCounter.setText("12");

        createdByCounter = (TextView)findViewById(R.id.save_edit_createdbyCounter);
        createdByCounter.setTypeface(font);
        createdByCounter.setText("22");

        subtitleCounter = (TextView)findViewById(R.id.save_edit_kitSubTile_counter);
        subtitleCounter.setTypeface(font);
        subtitleCounter.setText("48");

        // SAVE BUTTON
        saveButton = (CardView) findViewById(R.id.save_SaveIt);
        saveButton.setOnClickListener(this);

        // BACK BUTTON
        backButton = (ImageButton)findViewById(R.id.saving_back);
        backButton.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.gradient_bg_kit);
        Drawable drawable = getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId());
        layout.setBackground(drawable);


        TextView txtSave1 = (TextView) findViewById(R.id.txt_save1);
        TextView txtSave2 = (TextView) findViewById(R.id.txt_save2);
        TextView txtSave3 = (TextView) findViewById(R.id.txt_save3);
        TextView txtSave4 = (TextView) findViewById(R.id.txt_save4);
        TextView txtSave5 = (TextView) findViewById(R.id.txt_save5);
        TextView txtSave6 = (TextView) findViewById(R.id.txt_save6);
        TextView txtSave7 = (TextView) findViewById(R.id.txt_save7);

        txtSave1.setTypeface(font);
        txtSave2.setTypeface(font);
        txtSave3.setTypeface(font);
        txtSave4.setTypeface(font);
        txtSave5.setTypeface(font);
        txtSave6.setTypeface(font);
        txtSave7.setTypeface(font);

        // LengthFilter also truncates pasted text to the limit, so the length checks in the
        // watchers and in updateSaveButton act as a second guard.
        kitNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        createdByEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(22) });
        subtitleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(48) });


        kitNameEdit.addTextChangedListener(new TextWatcher() {
            CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 12) {
                    kitNameEdit.setText(s);
                } else {
                    // Shows the characters left; with "Drums" typed, 12 - 5 shows 7.
                    kitNameCounter.setText(String.valueOf(12 - s.length()));
                }
                // The preview label mirrors the kit name on every change.
                kitNameText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit so the save button's opacity follows the current
                // text.
                updateSaveButton();
            }
        });

        createdByEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows 22 minus the current length; 10 characters typed leaves 12.
                if (count <= 22) createdByCounter.setText(String.valueOf(22 - s.length()));
                titleText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        // The subtitle is optional, so this watcher never calls updateSaveButton. The subtitle
        // length check there runs only after the name or creator field changes.
        subtitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 48) subtitleCounter.setText(String.valueOf(48 - s.length()));
                subtitleText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectColor(0);
        selectedColorIndex = 0;
    }

    /**
     * Changes only the button's opacity, not whether it can be clicked. At 0.5 alpha it still
     * reaches onClick, where validateInput blocks an empty name or creator.
     */
    private void updateSaveButton() {
        if ((kitNameEdit.getText().length() == 0) || kitNameEdit.getText().length() > 12 || (createdByEdit.getText().length() == 0) || createdByEdit.getText().length() > 22 || subtitleEdit.getText().length() > 48) {
            saveButton.setAlpha(0.5f);
        } else {
            saveButton.setAlpha(1);
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // COLOR SELECTION
        if (vid == colorButtonIds[0]) {
            selectColor(0);
            selectedColorIndex = 0;
        }
        if (vid == colorButtonIds[1]) {
            selectColor(1);
            selectedColorIndex = 1;
        }
        if (vid == colorButtonIds[2]) {
            selectColor(2);
            selectedColorIndex = 2;
        }
        if (vid == colorButtonIds[3]) {
            selectColor(3);
            selectedColorIndex = 3;
        }
        if (vid == colorButtonIds[4]) {
            selectColor(4);
            selectedColorIndex = 4;
        }
        if (vid == colorButtonIds[5]) {
            selectColor(5);
            selectedColorIndex = 5;
        }
        if (vid == colorButtonIds[6]) {
            selectColor(6);
            selectedColorIndex = 6;
        }
        if (vid == colorButtonIds[7]) {
            selectColor(7);
            selectedColorIndex = 7;
        }

        // BACK BUTTON
        if (vid == backButton.getId()) {
            finish();
        }

        // SAVE BUTTON
        if (vid == saveButton.getId() ) {
            if (validateInput()) {
                // createKit has already registered the kit and advanced the stored counter before
                // KitSaveTask runs; the task receives the kit's path string, not the Kit object.
                KitSaveTask kitSaveTask = new KitSaveTask(KitSavingActivity.this, createKit(), false, null);
                kitSaveTask.save();
                Analytics.getInstance().onKitSaved();
            }
        }
    }

    private String createKit() {
        Kit kit = new Kit();

        // newKitPath supplies the storage location; the same string is logged and returned to
        // onClick.
        String path = KitStorage.newKitPath();

        kit.setPath(path);
        kit.setName(kitNameEdit.getText().toString());
        kit.setTitle(createdByEdit.getText().toString());
        kit.setSubtitle(subtitleEdit.getText().toString());

        kit.setGradientStartColor(colorHexes[selectedColorIndex]);
        // Both gradient colours come from the hex arrays at selectedColorIndex; index 5 gives
        // #009efd to #2af598.
        kit.setGradientEndColor(darkColorHexes[selectedColorIndex]);

        kit.setEditable(false);

        kit.setEnabled(true);

        kit.setNew(true);
        CategoryRepository.getInstance().addKit(kit);


        // Increments the stored counter: the first save reads the default 2999 and writes 3000.
        saveLastSavedId(getLastSavedId() + 1);

        Log.d("KitSavingActivity", path);

        return path;
    }

    private void saveLastSavedId(long lastSavedId) {
        // apply() writes in the background, and a later getLastSavedId on this file name sees the
        // new value.
        SharedPreferences sharedPreferences = this.getBaseContext().getSharedPreferences("USER_KIT_LAST_SAVED_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("LAST_SAVED", lastSavedId);
        editor.apply();
    }

    private long getLastSavedId() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("USER_KIT_LAST_SAVED_ID", Context.MODE_PRIVATE);
        // -1 is the "never saved" marker and is replaced by 2999, so the first increment yields
        // 3000.
        long lastSavedID = sharedPreferences.getLong("LAST_SAVED", -1);

        if (lastSavedID == -1) {
            lastSavedID = 2999;
        }

        Log.d("KitSavingActivity", String.valueOf(lastSavedID));
        return lastSavedID;
    }

    private boolean validateInput() {
        // Only the name and creator are required; the length upper bounds are left to the
        // LengthFilters.
        if (kitNameEdit.getText().length() == 0) {
            showToast("Kit name is empty!");
            return false;
        }

        if (createdByEdit.getText().length() == 0) {
            showToast("Title is empty!");
            return false;
        }


        return true;
    }

    private void showToast(String message) {
        com.sdsmdg.tastytoast.TastyToast.makeText(this, message, 0, 3).show();
    }

    private void selectColor(int idx) {
        for (int i = 0; i < colorButtons.length; i++) {
            // The chosen button gets its highlighted drawable and every other button reverts to
            // its plain one; idx 2 lights button 2 and resets buttons 0, 1 and 3 to 7.
            if (colorButtons[i].getId() == colorButtons[idx].getId()) {
                colorButtons[i].setImageResource(selectedColorDrawables[idx]);
            }
            else {
                colorButtons[i].setImageResource(colorDrawables[i]);
            }
        }
        // The preview background follows the choice; ContextCompat resolves the drawable against
        // the current theme.
        gradientView.setBackground(ContextCompat.getDrawable(this, gradientDrawables[idx]));

    }

    /**
     *
     * Calling this method on every touch event to hide the keyboard if the user touches somewhere else in the activity
     *
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();

        // Acts only when an EditText has focus and the finger lifts or moves; the webkit check
        // leaves editable views inside a WebView alone.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the field's parent coordinates. With rawX 300, a
            // screen left of 100 and getLeft 40, x becomes 240, which lies outside if getRight is
            // 200.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            // A touch outside the focused field hides the keyboard, but the field keeps its focus.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

}
