/*
 * Runs a screen for building a light animation over 64 pads, frame by frame, in time with one
 * pad's sound. Each frame is a pair of 64-slot arrays kept at the same index in frameStates and
 * frameValues. Touches and drags on pads and the four move buttons write into the current frame's
 * arrays, and frameLights mirrors that frame as movable pixels. Drawing and playback post every
 * pad change through one Handler, so stopping playback can cancel all pending changes at once.
 * Saving hands both frame lists to AnimationWriter and returns the written path as the activity
 * result.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mopub.mobileads.MoPubView;
import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.data.ads.AdManager;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseEvent;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.adapter.FrameAdapter;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.colorpicker.ColorPickerFragment;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.pad.PadType;
import com.syvevia.superlaunchpad.views.PadView;
import com.syvevia.superlaunchpad.views.SquareLinearLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Besides its button clicks, the activity hears frame changes from the DiscreteScrollView, and
 * these set which frame is current.
 */
public class LightCreatorActivity extends AppCompatActivity implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener, DiscreteScrollView.ScrollListener{
    // Pads
    private PadView[] pads = new PadView[65];
    private ImageButton playButton;
    private ImageButton addColorButton;

    /**
     * Check-mark images for the six palette slots; selectColor shows the mark on one slot and
     * clears the other five.
     */
    private ImageView[] checkMarks = new ImageView[6];
    /**
     * Palette buttons; slot i shows colorList.get(i), so the two must stay the same length.
     */
    private CircleImageView[] colorButtons = new CircleImageView[6];

    /**
     * The six palette colors, in the order the buttons show them; replaceColor shifts entries left
     * and appends at the end.
     */
    private LinkedList<Integer> colorList = new LinkedList<>();
    /**
     * Resolved once in onCreate and painted on a pad that a touch turns off.
     */
    private int transparentColor;
    /**
     * Color painted on a pad when a touch turns it on; set by selectColor, and first from slot 5
     * in initColors.
     */
    public int selectedColor;
    /**
     * Last pad toggled by the current gesture, so a drag toggles a pad only when the finger enters
     * a new one.
     */
    int lastTouchedPad;
    private DiscreteScrollView frameScroller;
    private FrameAdapter frameAdapter;

    /**
     * One int[64] per frame, where slot i is pad i+1: 0 means unset, 1..64 means the pad is on,
     * and pad+64 means it is off.
     */
    public LinkedList<int[]> frameStates = new LinkedList<>();
    /**
     * Color for each slot of the frame at the same index in frameStates; off slots written by a
     * touch get 0.
     */
    public LinkedList<int[]> frameValues = new LinkedList<>();
    /**
     * Pixels of the current frame; drawFrame rebuilds this list, addPadToFrame appends to it, and
     * moveLights shifts its coordinates before commitFrame writes them back.
     */
    public ArrayList<LightPixel> frameLights = new ArrayList<>();

    /**
     * Last direction moveLights applied (0 up, 1 down, 2 right, 3 left); canMoveLights reads it
     * when the frame has no lit pad.
     */
    private int direction;

    /**
     * Index into frameStates and frameValues of the frame being edited; onCurrentItemChanged,
     * playback and the jump buttons set it.
     */
    private int currentFrame = 0;
    private MediaPlayer player;
    private int padIndex;
    private int duration;
    private File animFile;

    public String defaultColorHex = "#33a8f5";

    /**
     * Main-thread handler that runs each pad update; togglePlayback clears every pending task on
     * it to stop an animation.
     */
    private Handler handler;

    private MoPubView adView;

    /**
     * The init calls must run in this order: initViews finds the scroller, buttons and pads that
     * initFrames, initMediaPlayer and initColors then use.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown, so a long animation can play
        // through.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme is set before the layout is inflated so the inflated views pick it up.
        this.setTheme(ThemeManager.getInstance().getThemeResId());
        this.setContentView(R.layout.activity_light_creator);
        ButterKnife.bind(this);

        handler = new Handler();

        transparentColor = ContextCompat.getColor(this, R.color.transparent);

        initViews();
        initFrames();
        initMediaPlayer();
        initColors();
        selectColor(5);

        // Ads
        adView = (MoPubView) findViewById(R.id.adView);
        // Hides the banner's parent container when ads are off; onResume and purchase events
        // repeat this check later.
        if (PurchaseManager.getInstance().shouldShowAds())
            AdManager.getInstance().loadBanner(adView, "YOUR_MOPUB_AD_UNIT_ID");
        else
            ((View) adView.getParent()).setVisibility(View.GONE);
    }

    /**
     * Loads the animation to edit when the intent asks for editing, then makes sure at least one
     * frame exists before the adapter is built.
     */
    private void initFrames(){

        Bundle extras = this.getIntent().getExtras();
        // animFile stays null when creating, which clickSaveLight later reads to tell a new
        // animation from an edited one.
        if(extras.getBoolean("editing")) {
            String animPath = extras.getString("anim_path");
            animFile = new File(animPath);
            // A missing file only shows an error toast; animFile keeps the path anyway.
            if(animFile.exists()) {
                AnimationLoader al = new AnimationLoader(this);
                al.load(animPath);
            } else
                Toast.makeText(this, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
        }

        // Whether or not a load ran, an empty list gets one blank frame, so later code can assume
        // frame 0 exists.
        if(frameStates.isEmpty()){
            frameStates.addFirst(createEmptyFrame());
            frameValues.addFirst(createEmptyFrame());
        }

        // The adapter is given the frameStates list itself, so later inserts and removals only
        // need a notify call.
        frameAdapter = new FrameAdapter(this, frameStates);
        frameScroller.setAdapter(frameAdapter);
    }

    /**
     * Fills the six palette slots from LightFactory's stored colors and paints each button with
     * its color.
     */
    private void initColors(){
        int i;
        for (i = 0; i < 6; i++) {
            colorList.add(LightFactory.getInstance().loadColor(this, i));
            colorButtons[i].setImageDrawable(createColorDrawable(colorList.get(i)));
        }
        selectedColor = colorList.get(5);
    }

    /**
     * Removes slot pos and appends selectedColor, so later slots move left; e.g. [A,B,C,D,E,F]
     * with pos 1 and selected G becomes [A,C,D,E,F,G].
     */
    public void replaceColor(final int pos){
        colorList.remove(pos);
        colorList.add(selectedColor);
        int i;
        // Every button is repainted because each slot after pos now holds a different color; check
        // marks are not moved.
        for (i = 0; i < colorButtons.length; i++)
            colorButtons[i].setImageDrawable(createColorDrawable(colorList.get(i)));
    }

    private Drawable createColorDrawable(final int color){
        return new ColorDrawable(color);
    }

    /**
     * Prepares the sound of the pad passed in the intent from the created kit; its length sets how
     * long the animation plays.
     */
    private void initMediaPlayer(){
        padIndex = this.getIntent().getExtras().getInt("pad");
        try {
            player = new MediaPlayer();
            player.setDataSource(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, padIndex));
            // prepare() runs synchronously, so the duration read on the next line is already
            // known.
            player.prepare();
            duration = player.getDuration();
            // When the sound ends, the screen goes back to the play icon and shows the last frame,
            // which is where the animation stopped.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playButton.setImageResource(R.drawable.ic_play_create_light);
                    // Both currentFrame and the scroller are moved so they agree before drawFrame
                    // reads currentFrame.
                    currentFrame = frameStates.size()-1;
                    frameScroller.scrollToPosition(frameStates.size()-1);
                    drawFrame();
                }
            });
        } catch (IOException e) {
            // With no sound to play, the play button stays off.
            e.printStackTrace();
            playButton.setEnabled(false);
        }
    }

    /**
     * A new int array is all zeros, which means every pad is unset in the state array and has
     * color 0 in the value array.
     */
    private int[] createEmptyFrame(){
        return new int[64];
    }

    /**
     * The scroller reports the centered frame here, which makes it the frame being edited and
     * shows it on the pads.
     */
    @Override
    public void onCurrentItemChanged(final RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
        currentFrame = adapterPosition;
        drawFrame();
        Log.i("LIGHT CREATOR", String.valueOf(adapterPosition));
    }

    /**
     * Ids are compared one by one; each color button selects the palette slot at its own index.
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == playButton.getId()){
            try {
                togglePlayback();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (id == colorButtons[0].getId()){
            selectColor(0);
        }
        if (id == colorButtons[1].getId()){
            selectColor(1);
        }
        if (id == colorButtons[2].getId()){
            selectColor(2);
        }
        if (id == colorButtons[3].getId()){
            selectColor(3);
        }
        if (id == colorButtons[4].getId()){
            selectColor(4);
        }
        if (id == colorButtons[5].getId()){
            selectColor(5);
        }
        // The color picker is shown by replacing whatever fragment sits in the picker container.
        if(id == addColorButton.getId()){
            ColorPickerFragment colorDialog = new ColorPickerFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.lc_colorPickerContainer, colorDialog);
            transaction.commit();
        }
    }

    /**
     * Clears all six check marks, marks the chosen slot, and makes its color the one new touches
     * paint.
     */
    public void selectColor(final int colorIndex){
        checkMarks[0].setImageResource(R.color.transparent);
        checkMarks[1].setImageResource(R.color.transparent);
        checkMarks[2].setImageResource(R.color.transparent);
        checkMarks[3].setImageResource(R.color.transparent);
        checkMarks[4].setImageResource(R.color.transparent);
        checkMarks[5].setImageResource(R.color.transparent);
        checkMarks[colorIndex].setImageResource(R.drawable.ic_check_color_small);
        selectedColor = colorList.get(colorIndex);
    }

    /**
     * Writes all six palette slots back through LightFactory, in slot order, so the next session
     * loads the same palette.
     */
    private void saveColorPalette(){
        int i;
        for (i = 0; i < 6; i++)
            LightFactory.getInstance().saveColor(colorList.get(i), this, i);
    }

    /**
     * Copies the frame into a new array so a duplicated frame can be edited without changing its
     * source.
     */
    private int[] copyFrameStates(final int frame){
        final int[] newArray = new int[64];
        int i;
        for (i = 0; i < frameStates.get(frame).length; i++) {
            newArray[i] = frameStates.get(frame)[i];
        }
        return newArray;
    }

    private int[] copyFrameValues(final int frame){
        final int[] newArray = new int[64];
        int i;
        for (i = 0; i < frameValues.get(frame).length; i++)
            newArray[i] = frameValues.get(frame)[i];
        return newArray;
    }

    @Override
    public void onScroll(final float currentPosition, final int newPosition, final int oldPosition, final RecyclerView.ViewHolder currentHolder, final RecyclerView.ViewHolder newCurrentHolder) {
    }

    /**
     * Takes screen coordinates from a drag and returns the first pad, from 1 to 64, whose visible
     * area on screen contains them, or 0 when none does.
     */
    private int findPadAt(final int rawX, final int rawY) {
        int pad = 0;
        for (pad = 1; pad < pads.length; pad++) {
            final Rect rectangle = new Rect();
            // getGlobalVisibleRect gives screen coordinates, which match MotionEvent's raw X and
            // Y.
            pads[pad].getGlobalVisibleRect(rectangle);
            if (rectangle.contains(rawX, rawY)) {
                return pad;
            }
        }
        return 0;
    }

    /**
     * Flips the pad's selected flag and records it in the current frame, as the selected color
     * when it turns on or as an off state when it turns off.
     */
    private void onPadTouched(final View view, final int pad) {
        final PadView padView = (PadView) view.findViewById(view.getId());

        padView.setSelected(!padView.isSelected());
        if (padView.isSelected()){
            setPadColor(pad, selectedColor);
            addPadToFrame(pad, selectedColor, false);
        } else {
            setPadColor(pad, transparentColor);
            addPadToFrame(pad, 0, true);
        }
    }

    /**
     * The guard keeps indexes above 64 out of the pads array.
     */
    private void setPadColor(final int pad, final int color) {
        if (pad <= 64)
            pads[pad].setTintColor(color);
    }

    /**
     * Clears the tint on pads 1..64 without touching their selected flags; slot 0 is skipped.
     */
    private void resetPads() {
        int i;
        for (i = 1; i < pads.length; i++)
            pads[i].setTintColor(0);
    }

    /**
     * Appends a pixel to frameLights and writes state and color into the current frame's slot
     * pad-1; e.g. turning pad 10 off stores 74 and color 0.
     */
    private void addPadToFrame(final int pad, final int color, final boolean off) {
        LightPixel light = LightFactory.getInstance().createPixel(pad, color, off);
        frameLights.add(light);
        // Switched-off pads are stored with an offset of 64
        final int state = off ? pad + 64 : pad;
        frameStates.get(currentFrame)[pad - 1] = state;
        frameValues.get(currentFrame)[pad - 1] = color;

        Log.e("LIGHT CREATOR", "addPadToFrame: X - " + light.getX() + "Y - " + light.getY());

        // The adapter is told so the frame's preview in the scroller shows the change.
        frameAdapter.notifyItemChanged(currentFrame);
    }

    /**
     * Shows the current frame on the pads and rebuilds frameLights from it, one pixel per slot.
     */
    public void drawFrame(){
        int i;
        if (currentFrame < frameStates.size()) {
            frameLights.clear();
            for (i = 0; i < frameStates.get(currentFrame).length; i++) {
                Log.e("LIGHT CREATOR", "UpdatedrawFrame: pad " + frameStates.get(currentFrame)[i]);
                // A state of 1..64 is drawn lit; both 0 (unset) and pad+64 (off) are drawn unlit.
                if (frameStates.get(currentFrame)[i] != 0 && frameStates.get(currentFrame)[i] <= 64) {
                    schedulePadUpdate(i + 1, 0, frameValues.get(currentFrame)[i], 1);
                    // The pixel is built from the stored state value, the pad number for a lit
                    // slot.
                    frameLights.add(LightFactory.getInstance().createPixel(frameStates.get(currentFrame)[i], frameValues.get(currentFrame)[i], false));
                } else {
                    // Zero delay still goes through the handler, so the pad changes on a later
                    // pass of the main loop, not during this call.
                    schedulePadUpdate(i + 1, 0, 0, -1);
                    frameLights.add(LightFactory.getInstance().createPixel(frameStates.get(currentFrame)[i], 0, true));
                }
            }
        }
    }

    /**
     * Same drawing as drawFrame but leaves frameLights as it is, so pixels moved by moveLights
     * keep their new positions.
     */
    public void redrawFrame(){
        int i;
        if(currentFrame < frameStates.size())
            for (i = 0; i < frameStates.get(currentFrame).length; i++)
                if (frameStates.get(currentFrame)[i] != 0 && frameStates.get(currentFrame)[i] <= 64)
                    schedulePadUpdate(i + 1, 0, frameValues.get(currentFrame)[i], 1);
                else
                    schedulePadUpdate(i + 1, 0, 0, -1);
    }

    /**
     * Queues every frame at once, frame i starting at i * framePeriod ms; e.g. a 3000 ms sound
     * with 3 frames gives starts at 0, 1000 and 2000 ms.
     */
    public void drawAnimation(int framePeriod){
        int i;
        int delay = 0;
        for (i = 0; i < frameStates.size(); i++) {
            int k;
            for (k = 0; k < frameStates.get(i).length; k++) {
                // Unset slots (0) get no task, so during playback such a pad keeps whatever an
                // earlier frame gave it.
                if (frameStates.get(i)[k] > 0)
                    if (frameStates.get(i)[k] > 64)
                        schedulePadUpdate(k + 1, delay, 0, -1);
                    else
                        schedulePadUpdate(k + 1, delay, frameValues.get(i)[k], 1);
            }
            // The delay grows once per frame, not per pad, so all pads of one frame share a start
            // time.
            delay += framePeriod;
        }
    }

    /**
     * Posts a task that sets the pad's tint and its selected flag; -1 means not selected, any
     * other value means selected.
     */
    public void schedulePadUpdate(final int pad, final int delay, final int color, final int selected) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                pads[pad].setTintColor(color);
                if (selected == -1) {
                    pads[pad].setSelected(false);
                } else {
                    pads[pad].setSelected(true);
                }
            }
        };
        // Because every pad update goes through this handler, removeCallbacksAndMessages(null) can
        // cancel them all.
        handler.postDelayed(task, delay);
    }

    /**
     * Stops and rewinds when the sound is playing, and starts the sound and the queued animation
     * when it is not.
     */
    private void togglePlayback() throws IOException {
        if(player.isPlaying()){
            playButton.setImageResource(R.drawable.ic_play_create_light);
            player.stop();
            // After stop() the player must be reset, given its source and prepared again before it
            // can start once more.
            player.reset();
            player.setDataSource(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, padIndex));
            player.prepare();
            resetPads();
            // Drops every queued pad update so no frame from the stopped run appears after the
            // reset.
            handler.removeCallbacksAndMessages(null);
            frameScroller.scrollToPosition(0);
            currentFrame = 0;
            drawFrame();
        } else {
            playButton.setImageResource(R.drawable.ic_stop_create_light);
            player.start();
            resetPads();
            // frameStates always holds at least one frame, so the divisor is at least 1; integer
            // division drops any remainder of a millisecond.
            drawAnimation(duration/frameStates.size());
        }
    }

    /**
     * The four direction buttons pass 0 for up, 1 for down, 2 for right and 3 for left.
     */
    @butterknife.OnClick
    public void clickUp(){
        moveLights(0);
    }

    @butterknife.OnClick
    public void clickDown(){
        moveLights(1);
    }

    @butterknife.OnClick
    public void clickRight(){
        moveLights(2);
    }

    @butterknife.OnClick
    public void clickLeft(){
        moveLights(3);
    }

    /**
     * Shifts every pixel of the current frame one step in the given direction, then writes the
     * result back with commitFrame.
     */
    public void moveLights(final int dir){
        if (canMoveLights(dir)) {
            direction = dir;
            int i;
            for (i = 0; i < frameLights.size(); i++) {
                if (frameLights.get(i) != null) {
                    int x = frameLights.get(i).getX();
                    int y = frameLights.get(i).getY();
                    // Up raises y and right raises x; a value outside 0..3 changes no coordinate
                    // but still commits the frame.
                    switch (dir) {
                        case 0:
                            frameLights.get(i).setY(y + 1);
                            break;
                        case 1:
                            frameLights.get(i).setY(y - 1);
                            break;
                        case 2:
                            frameLights.get(i).setX(x + 1);
                            break;
                        case 3:
                            frameLights.get(i).setX(x - 1);
                            break;
                    }
                }
            }
            commitFrame();
        }
    }

    /**
     * Allows a move when the current frame has any lit pad; with none, only the move opposite the
     * last one, so pixels shifted out of reach can be brought back.
     */
    public boolean canMoveLights(final int dir){
        boolean isMoveable = false;
        int i;
        // A state below 65 that is not 0 marks a lit pad, and the first one found ends the check.
        for (i = 0; i < frameStates.get(currentFrame).length; i++)
            if (frameStates.get(currentFrame)[i] != 0 && frameStates.get(currentFrame)[i] < 65) {
                isMoveable = true;
                return isMoveable;
            }
        // e.g. after a move up (0) leaves no lit pad, only down (1) passes here, since direction
        // still holds 0.
        switch (dir) {
            case 0:
                if (direction == 1)
                    isMoveable = true;
                break;
            case 1:
                if (direction == 0)
                    isMoveable = true;
                break;
            case 2:
                if (direction == 3)
                    isMoveable = true;
                break;
            case 3:
                if (direction == 2)
                    isMoveable = true;
                break;
        }
        return isMoveable;
    }

    /**
     * Rewrites the current frame from frameLights: lit pads are first turned off, then each pixel
     * is written at the pad its coordinates now map to.
     */
    public void commitFrame(){
        int i;
        // Each lit slot becomes its off state (pad+64) with color 0, so pads that no pixel reaches
        // end up off.
        for (i = 0; i < frameStates.get(currentFrame).length; i++)
            if (frameStates.get(currentFrame)[i] != 0 && frameStates.get(currentFrame)[i] <= 64){
                frameStates.get(currentFrame)[i] = frameStates.get(currentFrame)[i] + 64;
                frameValues.get(currentFrame)[i] = 0;
            }
        // Off pixels keep their color in the value array, while lit pixels write their pad number
        // as the state.
        for (i = 0; i < frameLights.size(); i++){
            LightPixel light = frameLights.get(i);
            if (light != null) {
                int pad = LightFactory.getInstance().getPadIndex(light);
                // A pixel that maps to pad 0 writes nothing, because slot pad-1 would be -1.
                if (pad != 0)
                    if (light.off) {
                        frameStates.get(currentFrame)[pad-1] = pad + 64;
                        frameValues.get(currentFrame)[pad-1] = light.getColor();
                    } else {
                        frameStates.get(currentFrame)[pad-1] = pad;
                        frameValues.get(currentFrame)[pad-1] = light.getColor();
                    }
            }
        }
        // redrawFrame is used so the shifted frameLights survive; drawFrame would rebuild them
        // from the arrays.
        redrawFrame();
        frameAdapter.notifyItemChanged(currentFrame);
    }

    /**
     * Inserts a copy of the centered frame right after it and scrolls to the copy.
     */
    @butterknife.OnClick
    public void clickAddFrame(){
        int pos = frameScroller.getCurrentItem();
        // Both lists get the copy at the same index, which keeps states and values paired.
        frameStates.add(pos + 1, copyFrameStates(pos));
        frameValues.add(pos + 1, copyFrameValues(pos));
        frameAdapter.notifyItemInserted(pos + 1);
        frameScroller.scrollToPosition(pos+1);
        frameAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the centered frame from both lists, but clears rather than removes the last one
     * left, so at least one frame always exists.
     */
    @butterknife.OnClick
    public void clickDeleteFrame(){
        int pos = frameScroller.getCurrentItem();
        // At position 0, remove() takes the head of each LinkedList, which is the same frame as
        // remove(0).
        if (pos == 0) {
            if (frameStates.size() == 1) {
                // The only frame is cleared instead of removed
                frameStates.set(pos, createEmptyFrame());
                frameValues.set(pos, createEmptyFrame());
                frameAdapter.notifyItemChanged(pos);
            } else {
                frameStates.remove();
                frameValues.remove();
                frameAdapter.notifyDataSetChanged();
            }
        } else {
            // Deleting a later frame scrolls back to the one before it, and the scroller's
            // item-change callback then updates currentFrame.
            frameStates.remove(pos);
            frameValues.remove(pos);
            frameAdapter.notifyItemRemoved(pos);
            frameScroller.scrollToPosition(pos-1);
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps to the last frame and shows it, setting currentFrame here rather than waiting for the
     * scroller callback.
     */
    @butterknife.OnClick
    public void clickForward(){
        frameScroller.scrollToPosition(frameStates.size()-1);
        currentFrame = frameStates.size()-1;
        drawFrame();
    }

    @butterknife.OnClick
    public void clickBackward(){
        frameScroller.scrollToPosition(0);
        currentFrame = 0;
        drawFrame();
    }

    /**
     * Stores the palette and leaves without saving the animation, so no result is set.
     */
    @butterknife.OnClick
    public void clickClose(){
        saveColorPalette();
        finish();
    }

    /**
     * Stores the palette, writes both frame lists through AnimationWriter, and returns the written
     * file's path under "createdanimpath".
     */
    @butterknife.OnClick
    public void clickSaveLight(){
        saveColorPalette();
        AnimationWriter aw = new AnimationWriter(frameStates, frameValues);
        // animFile is null when creating, and set when editing.
        aw.file = animFile;
        aw.prepare();
        aw.write();
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("createdanimpath", aw.getPath());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        // The analytics event is chosen by whether the edited file exists, so a new animation with
        // no animFile is logged as created.
        if(animFile!=null && animFile.exists()){
            Analytics.getInstance().logLightEdited();
        } else {
            Analytics.getInstance().logLightCreated();
        }
    }

    /**
     * Binds pads 1..64 through PadIds, with slot 0 of pads left empty, then the buttons, check
     * marks, frame scroller and themed backgrounds.
     */
    private void initViews(){
        int i;
        for (i = 1; i < pads.length; i++) {
            pads[i] = (PadView) findViewById(PadIds.ids[i]);
            if (pads[i] != null) {
                // Pads 28, 29, 36 and 37 get the four corner PadType values; all others get
                // PadType.PAD.
                switch (i) {
                    case 36:
                        pads[i].setPadType(PadType.RIGHT_UP);
                        break;
                    case 28:
                        pads[i].setPadType(PadType.RIGHT_DOWN);
                        break;
                    case 37:
                        pads[i].setPadType(PadType.LEFT_UP);
                        break;
                    case 29:
                        pads[i].setPadType(PadType.LEFT_DOWN);
                        break;
                    default:
                        pads[i].setPadType(PadType.PAD);
                        break;
                }
                // Each pad gets its own listener holding its index, which onPadTouched then uses
                // to record the touch.
                pads[i].setOnTouchListener(new PadTouchListener(i));
                pads[i].buildViews(true);
            }
        }
        playButton = (ImageButton) findViewById(R.id.lc_playlight);
        addColorButton = (ImageButton) findViewById(R.id.lc_addColor);

        colorButtons[0] = (CircleImageView)findViewById(R.id.lc_color1);
        colorButtons[1] = (CircleImageView)findViewById(R.id.lc_color2);
        colorButtons[2] = (CircleImageView)findViewById(R.id.lc_color3);
        colorButtons[3] = (CircleImageView)findViewById(R.id.lc_color4);
        colorButtons[4] = (CircleImageView)findViewById(R.id.lc_color5);
        colorButtons[5] = (CircleImageView)findViewById(R.id.lc_color6);

        checkMarks[0] = (ImageView)findViewById(R.id.check_color1);
        checkMarks[1] = (ImageView)findViewById(R.id.check_color2);
        checkMarks[2] = (ImageView)findViewById(R.id.check_color3);
        checkMarks[3] = (ImageView)findViewById(R.id.check_color4);
        checkMarks[4] = (ImageView)findViewById(R.id.check_color5);
        checkMarks[5] = (ImageView)findViewById(R.id.check_color6);

        colorButtons[0].setOnClickListener(this);
        colorButtons[1].setOnClickListener(this);
        colorButtons[2].setOnClickListener(this);
        colorButtons[3].setOnClickListener(this);
        colorButtons[4].setOnClickListener(this);
        colorButtons[5].setOnClickListener(this);
        playButton.setOnClickListener(this);
        addColorButton.setOnClickListener(this);

        // The scroller scales side frames to 90 percent around the bottom center and reports item
        // and scroll changes back to this activity.
        frameScroller = (DiscreteScrollView) findViewById(R.id.lc_frameScrollView);
        frameScroller.setItemTransformer(new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder().setMaxScale(1.0f).setMinScale(0.9f)
                .setPivotX(com.yarolegovich.discretescrollview.transform.Pivot.X.CENTER)
                .setPivotY(com.yarolegovich.discretescrollview.transform.Pivot.Y.BOTTOM).build());
        frameScroller.setSlideOnFling(true);
        frameScroller.setSlideOnFlingThreshold(500);
        frameScroller.addOnItemChangedListener(this);
        frameScroller.addScrollListener(this);

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.bg_lightcreator);
        parent.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        SquareLinearLayout launchPadParent = (SquareLinearLayout) findViewById(R.id.parent_lightcreator_launchpad);
        launchPadParent.setBackground(getResources().getDrawable(ThemeManager.getInstance().getLaunchpadBackgroundResId()));
    }


    /**
     * Turns a press into one toggle and a drag into a toggle for each new pad the finger reaches.
     */
    private class PadTouchListener implements View.OnTouchListener{
        int padIndex = 0;

        PadTouchListener(final int padIndex){
            this.padIndex = padIndex;
        }
        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            // Returning true on ACTION_DOWN claims the gesture so this listener also gets the MOVE
            // events that follow.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onPadTouched(view, padIndex);
                lastTouchedPad = padIndex;
                return true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // The pad under the finger is found from screen coordinates, because MOVE events
                // keep going to the view the press began on.
                final int pad = findPadAt((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                // Skipping lastTouchedPad stops one pad flipping on every move event; a pad is
                // toggled again only after the finger has entered another pad in between.
                if (pad != lastTouchedPad && pad != 0) {
                    lastTouchedPad = pad;
                    onPadTouched(pads[pad], pad);
                }
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {}
            // Every action other than DOWN and MOVE, including UP, returns false.
            return false;
        }
    }

    /**
     * Wraps the base context with Calligraphy so the activity's views get its font handling.
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Subscribes to purchase events only while the activity is started, matching the unregister in
     * onStop.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAdVisibility();
    }

    /**
     * Releases the banner and the media player before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        AdManager.getInstance().destroyBanner(adView);
        player.release();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so updateAdVisibility may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PurchaseEvent s) {
        updateAdVisibility();
    }

    /**
     * Looks up the banner again and shows or hides its parent container to match the current
     * purchase state, doing nothing when the view is missing.
     */
    private void updateAdVisibility() {
        adView = (MoPubView) this.findViewById(R.id.adView);
        if (PurchaseManager.getInstance().shouldShowAds()) {
            if (adView != null)
                ((View) adView.getParent()).setVisibility(View.VISIBLE);
        } else if (adView != null)
            ((View) adView.getParent()).setVisibility(View.GONE);
    }
}
