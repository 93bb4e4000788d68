/*
 * Loads the chosen kit's up to 512 samples and their light animations into arrays indexed by
 * sample number, downloading and unzipping the kit first when its files are absent, and plays them
 * when one of the 64 pads is touched on the selected page. loadKit drives the flow: it saves the
 * kit id, refills sounds and animations through loadSamples, then setPage refreshes the page
 * buttons and colour tags. One Handler, created on the main thread, carries all timed work: light
 * frames, tutorial steps, pad flashes and the download's completion. The sound pool's rendering
 * and the instrument engine follow onResume and onPause, and results from the kit, skin and unlock
 * screens come back through onActivityResult.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.utils.FileCopier;
import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.helpers.OpenSLSoundPool;
import com.syvevia.superlaunchpad.helpers.sharekit.SharedKit;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.AnimationLoader;
import com.syvevia.superlaunchpad.kitselection.activity.MainTabActivity;
import com.syvevia.superlaunchpad.launchpad.recordui.SaveRecordActivity;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.pad.PadType;
import com.syvevia.superlaunchpad.views.PadView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher screen: plays the current kit on an 8x8 grid of pads over eight pages. Sample N of
 * a kit (pad<N>.wav in its folder) is pad ((N - 1) % 64) + 1 of page (N - 1) / 64.
 */
public class Launchpad extends AppCompatActivity {

    /**
     * Request codes told apart in onActivityResult; the kit editor and the kit browser share
     * REQUEST_KIT because both return a kit id.
     */
    private static final int REQUEST_KIT = 1;
    private static final int REQUEST_SKIN = 2;
    private static final int REQUEST_UNLOCK = 3;
    /**
     * Page count; with 64 pads a page, sample numbers run from 1 to 512.
     */
    private static final int PAGES = 8;
    /**
     * Delay between tutorial steps, and also how long a pad without animation stays lit during the
     * tutorial.
     */
    private static final int TUTORIAL_STEP_MS = 300;

    /** Id of the kit shown on the launchpad; null until a kit is chosen or loaded. */
    public static String currentKitId;

    RelativeLayout parentRootView;
    LinearLayout parentLaunchpad;
    TextView kitName, kitTitle, kitSubtitle;
    ConstraintLayout parentLottieView;
    LottieAnimationView lottieAnimationView, lottieRecord;
    ImageButton btnHowToPlay, shareKitButton, changeSkinBtn, editKitbtn, btnMenu, btnQuitTutorial;
    ImageButton page0, page1, page2, page3, page4, page5, page6, page7;
    RelativeLayout recordBtn, btnTutorial;
    SeekBar seekBarTutorial;
    ImageView tutorialLock;
    Button buttonCancel;

    private Unbinder unbinder;
    private Instrument instrument;
    private OpenSLSoundPool soundPool;
    private final Handler handler = new Handler();
    /**
     * Index 0 is left empty so pad numbers 1 to 64 index the array directly.
     */
    private final PadView[] pads = new PadView[65];
    private ImageButton[] pageButtons;
    /** Sound id of sample N of the current kit, 0 when the kit has none. */
    private final int[] soundIds = new int[PAGES * 64 + 1];
    /** Light animation of sample N of the current kit, null when it has none. */
    private final LightAnimation[] animations = new LightAnimation[PAGES * 64 + 1];
    /**
     * The kit on screen; null only before the first kit loads, which the download failure path
     * checks.
     */
    private Kit kit;
    /**
     * Selected page 0 to 7; a touch on pad p plays sample currentPage * 64 + p.
     */
    private int currentPage;
    private boolean recording;
    /**
     * Held only in this field, so a new instance of the activity starts locked again unless the
     * user is subscribed.
     */
    private boolean tutorialUnlocked;
    /**
     * Sample numbers that have a loaded sound, in ascending order, rebuilt on each tutorial start.
     */
    private final List<Integer> tutorialSamples = new ArrayList<>();
    /**
     * Index into tutorialSamples of the next step; the seek bar both shows it and, when dragged,
     * sets it.
     */
    private int tutorialStep;

    /**
     * Fallback kit id, used when no kit is saved or an id is unknown.
     */
    public static String findDefaultKitId() {
        return "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getInstance().getThemeResId());
        setContentView(R.layout.activity_launchpad);
        // Binds the view fields; every use of them below depends on this having run.
        unbinder = ButterKnife.bind(this);

        instrument = new Instrument(this);
        soundPool = new OpenSLSoundPool(16, AudioManager.STREAM_MUSIC, 0);
        // Built after binding so setPage can index the page buttons by page number.
        pageButtons = new ImageButton[]{page0, page1, page2, page3, page4, page5, page6, page7};

        kitName.setTypeface(KitStorage.getSecondaryTypeface(this));
        kitTitle.setTypeface(KitStorage.getPrimaryTypeface(this));
        kitSubtitle.setTypeface(KitStorage.getPrimaryTypeface(this));
        seekBarTutorial.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the step; the tutorial's own setProgress calls pass
                // fromUser as false.
                if (fromUser) tutorialStep = progress;
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // initPads must fill the pads array before applySkin rebuilds every pad and reads them for
        // colour tags; soundIds is still all zero here, so every tag stays hidden until loadKit
        // ends in setPage.
        initPads();
        applySkin();
        updateTutorialLock();

        String kitId = LaunchpadPreferences.getInstance().getSavedKitId(this);
        loadKit(kitId != null ? kitId : findDefaultKitId());
    }

    private void initPads() {
        int tagSize = (int) (8 * getResources().getDisplayMetrics().density);
        // Runs i from 1 to 64, giving each pad a touch listener bound to its own pad number.
        for (int i = 1; i < pads.length; i++) {
            pads[i] = (PadView) findViewById(PadIds.ids[i]);
            switch (i) {
                // Pads 28, 29, 36 and 37 get the four corner types; every other pad is a plain
                // PAD.
                case 36: pads[i].setPadType(PadType.RIGHT_UP); break;
                case 28: pads[i].setPadType(PadType.RIGHT_DOWN); break;
                case 37: pads[i].setPadType(PadType.LEFT_UP); break;
                case 29: pads[i].setPadType(PadType.LEFT_DOWN); break;
                default: pads[i].setPadType(PadType.PAD); break;
            }
            // The colour tag is 8 dp square with margins half that size, e.g. 16 px and 8 px at
            // density 2.0.
            pads[i].setColorTagSize(tagSize);
            pads[i].setColorTagMarginRight(tagSize / 2);
            pads[i].setColorTagMarginBottom(tagSize / 2);
            pads[i].setOnTouchListener(new PadTouchListener(i));
        }
    }

    /** The skin's backgrounds; the pads are built again on the skin's pad drawables. */
    private void applySkin() {
        parentRootView.setBackgroundResource(ThemeManager.getInstance().getSkinRes());
        parentLaunchpad.setBackgroundResource(ThemeManager.getInstance().getLaunchpadBackgroundResId());
        for (int i = 1; i < pads.length; i++) {
            // After the pads rebuild, the colour tags are applied again from the current page's
            // sounds.
            pads[i].buildViews(true);
        }
        showColorTags();
    }

    /**
     * Shows the kit when its samples are on the device (downloaded, or made in the kit editor, which
     * gives it a path), else downloads it first. An unknown id falls back to the default kit.
     */
    private void loadKit(String kitId) {
        Kit found = CategoryRepository.getInstance().findKit(kitId);
        // An unknown id falls back once to the default kit.
        if (found == null) {
            found = CategoryRepository.getInstance().findKit(findDefaultKitId());
        }
        // A kit without downloaded samples and without a local path is fetched first; the current
        // kit stays on screen, and downloadKit calls loadKit again when it finishes.
        if (!found.isDownloaded() && found.getPath() == null) {
            downloadKit(found);
            return;
        }
        kit = found;
        currentKitId = kit.getId();
        // The id is saved so the next onCreate reopens this kit.
        LaunchpadPreferences.getInstance().setSavedKitId(this, currentKitId);
        kitName.setText(kit.getName());
        kitTitle.setText(kit.getTitle());
        kitSubtitle.setText(kit.getSubtitle());
        // Samples load before setPage so the colour tags see the new sound ids.
        loadSamples();
        setPage(0);
    }

    /** Loads the kit's samples and reads their light animations, so that a touch needs no file. */
    private void loadSamples() {
        // Releasing first drops the previous kit's sounds before the new ones are loaded into the
        // same pool.
        soundPool.release();
        for (int n = 1; n < soundIds.length; n++) {
            File sample = new File(KitStorage.getInstance().getPadSoundPath(kit.getId(), n));
            // A missing sample file leaves id 0, which showColorTags, playSample and the tutorial
            // all treat as no sound.
            soundIds[n] = sample.exists() ? soundPool.load(sample.getAbsolutePath(), 1) : 0;
            // The animation is looked up even when the sound is missing; its timing then uses a
            // duration of 0, so all its frames fire at once.
            animations[n] = loadAnimation(new File(KitStorage.getInstance().getPadLightPath(kit.getId(), n)), sample);
        }
    }

    /**
     * Fetches the kit's zip (its download URL, else kits/<id>.zip on the kits server) into its
     * folder while the loading animation shows, then marks it downloaded and shows it.
     */
    private void downloadKit(final Kit toDownload) {
        parentLottieView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        // The kit's own download URL wins; otherwise the server address from the preferences, or
        // from the string resource, is followed by kits/<id>.zip, e.g. kits/1.zip for the default
        // kit.
        final String url = toDownload.getDownloadUrl() != null ? toDownload.getDownloadUrl()
                : PreferenceManager.getDefaultSharedPreferences(this).getString(AppSessionManager.PREF_SERVER_URL,
                getString(R.string.kits_server_url)) + "kits/" + toDownload.getId() + ".zip";
        // Samples land in the folder named after the kit id under the kits directory.
        final File kitDir = new File(KitStorage.kitsDirPath, toDownload.getId());
        // The network fetch and unzip run off the main thread; the result is handed back through
        // handler, which runs it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    unzip(new URL(url).openStream(), kitDir);
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    done = false;
                }
                final boolean downloaded = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed during the download; then nothing
                        // is touched.
                        if (isDestroyed()) return;
                        lottieAnimationView.cancelAnimation();
                        parentLottieView.setVisibility(View.GONE);
                        if (!downloaded) {
                            Toast.makeText(Launchpad.this, R.string.lp_download_failed, Toast.LENGTH_LONG).show();
                            // On first start there is no kit yet: the default kit is shown.
                            if (kit == null) loadKit(findDefaultKitId());
                            return;
                        }
                        // The downloaded flag is written to Realm inside a transaction so the kit
                        // lists and the next loadKit see it.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        toDownload.setDownloaded(true);
                        realm.copyToRealmOrUpdate(toDownload);
                        realm.commitTransaction();
                        // This second loadKit finds the kit downloaded and shows it.
                        loadKit(toDownload.getId());
                    }
                });
            }
        }).start();
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        // Creates the target folder before any entry is written.
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                // Only the last name part of each entry is kept, flattening the zip's folders:
                // a/b/pad1.wav is written as pad1.wav in dir, and a later entry with the same name
                // overwrites an earlier one.
                try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    new FileCopier().copy(zip, out);
                }
            }
        }
    }

    private void setPage(int page) {
        currentPage = page;
        for (int i = 0; i < PAGES; i++) {
            // Exactly one page button is marked selected.
            pageButtons[i].setSelected(i == page);
        }
        showColorTags();
    }

    /** When the setting is on, each pad that has a sample on the current page carries a tag. */
    private void showColorTags() {
        boolean enabled = LaunchpadPreferences.getInstance().isColorTagsEnabled(this);
        for (int i = 1; i < pads.length; i++) {
            // The index maps the visible pad to its sample: pad 6 on page 1 checks sample 70.
            if (enabled && soundIds[currentPage * 64 + i] > 0) {
                pads[i].showImage(R.drawable.lp_color_tag);
            } else {
                pads[i].hideImage();
            }
        }
    }

    public void setPage0() { setPage(0); }
    public void setPage1() { setPage(1); }
    public void setPage2() { setPage(2); }
    public void setPage3() { setPage(3); }
    public void setPage4() { setPage(4); }
    public void setPage5() { setPage(5); }
    public void setPage6() { setPage(6); }
    public void setPage7() { setPage(7); }

    /** A light creator's file: its frames, each frame period ms after the last. */
    private static class LightAnimation {
        /**
         * Parallel lists: states.get(f) and colors.get(f) belong to frame f.
         */
        final List<int[]> states = new ArrayList<>();
        final List<int[]> colors = new ArrayList<>();
        long framePeriod;
    }

    /** The frames share out the sound's duration; null when there is no animation file. */
    private static LightAnimation loadAnimation(File file, File sound) {
        // No file means no animation, so the pad is lit while held instead.
        if (!file.exists()) {
            return null;
        }
        LightAnimation animation = new LightAnimation();
        AnimationLoader.read(file.getPath(), animation.states, animation.colors);
        if (!animation.states.isEmpty()) {
            // The sound's length is split evenly by integer division: 2000 ms over 7 frames gives
            // 285 ms a frame. An empty file leaves the period at 0 but still returns an animation,
            // so playSample reports true and no pad lights.
            animation.framePeriod = wavDurationMillis(sound) / animation.states.size();
        }
        return animation;
    }

    /**
     * Plays sample N of the kit and its light animation (pad<N>.light) on the pads; false when the
     * sample has no animation.
     */
    private boolean playSample(int sample) {
        // Sound id 0 means no sample; the animation may still play.
        if (soundIds[sample] > 0) {
            soundPool.play(soundIds[sample], 1f, 1f, 1, 0, 1f);
        }
        if (animations[sample] == null) {
            return false;
        }
        playLightAnimation(animations[sample]);
        return true;
    }

    /**
     * Frame i starts at i * frame period ms. An untouched entry (0) leaves the pad as it is, a pad
     * number lights it in its colour and pad + 64 switches it off.
     */
    private void playLightAnimation(LightAnimation animation) {
        // Every frame is posted to the handler at once with its own delay, so frames from a second
        // touch run in time order alongside these.
        for (int i = 0; i < animation.states.size(); i++) {
            for (int k = 0; k < 64; k++) {
                final int state = animation.states.get(i)[k];
                final int color = animation.colors.get(i)[k];
                if (state == 0) continue;
                // Entry k drives pad k + 1 on screen, whatever page is shown.
                final PadView padView = pads[k + 1];
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Tint 0 switches the pad off; with a frame period of 200 ms, frame 3's
                        // entries apply 600 ms after the touch.
                        padView.setTintColor(state > 64 ? 0 : color);
                    }
                }, i * animation.framePeriod);
            }
        }
    }

    /** The length of a PCM WAV file: its data bytes over the header's byte rate. */
    private static long wavDurationMillis(File wav) {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            // Offset 28 of a canonical WAV header holds the little-endian byte rate; reverseBytes
            // turns readInt's big-endian result around.
            file.seek(28);
            int byteRate = Integer.reverseBytes(file.readInt());
            // The data size is taken as the file length minus a 44-byte header: 176444 bytes at a
            // byte rate of 176400 give 1000 ms. A zero or negative byte rate, or any read error,
            // gives 0.
            return byteRate > 0 ? (file.length() - 44) * 1000 / byteRate : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    /** A pad without a light animation is lit while it is held. */
    private class PadTouchListener implements View.OnTouchListener {
        private final int pad;
        /**
         * Remembered from ACTION_DOWN so the release knows whether the touch lit the pad itself.
         */
        private boolean animated;

        PadTouchListener(int pad) {
            this.pad = pad;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The sample comes from the page shown at the moment of the touch.
                    animated = playSample(currentPage * 64 + pad);
                    // Only a pad with no animation is lit by the touch; an animated pad's tint is
                    // left to its frames.
                    if (!animated) pads[pad].setTintActive(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!animated) pads[pad].setTintActive(false);
                    break;
            }
            // Consuming the down event is what lets the later UP or CANCEL reach this listener.
            return true;
        }
    }

    /** The first press records what the pads play; the second saves it and opens Save recording. */
    public void onClickRecord() {
        if (!recording) {
            // The first press starts capturing through the sound pool; the flag decides what the
            // next press does.
            soundPool.startRecording();
            recording = true;
            recordBtn.setSelected(true);
            lottieRecord.playAnimation();
        } else {
            recording = false;
            recordBtn.setSelected(false);
            lottieRecord.cancelAnimation();
            // The capture goes to recordings/record.wav in the app's files folder, and the save
            // screen opens only when stopRecording reports true.
            if (soundPool.stopRecording(getFilesDir().getAbsolutePath() + "/recordings/record.wav")) {
                startActivity(new Intent(this, SaveRecordActivity.class));
            }
        }
    }

    public void openHowToPlay() {
        // Devices set to Chinese get the Chinese tutorial link; a null link does nothing.
        String url = Locale.getDefault().getLanguage().equals("zh") ? kit.getChineseTutorialUrl() : kit.getTutorialUrl();
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Uploads the kit to the kits server and shares the link of the shared kit. */
    public void openShareKit() {
        AppSessionManager.getInstance().shareKit(kit, new Callback<SharedKit>() {
            @Override
            public void onResponse(Call<SharedKit> call, Response<SharedKit> response) {
                // A reply without a body goes through the same failure toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("No shared kit"));
                    return;
                }
                // The kit's page lies beside the api/userkits route it was saved through.
                String link = call.request().url().resolve("userKits/" + response.body().getShortId()).toString();
                // resolve replaces the request URL's last path segment: a request to /api/userkits
                // yields /api/userKits/<shortId> as the shared text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(share, getString(R.string.lp_share_title)));
            }

            @Override
            public void onFailure(Call<SharedKit> call, Throwable t) {
                Toast.makeText(Launchpad.this, R.string.lp_share_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void openSelectSkinActivity() {
        startActivityForResult(new Intent(this, SkinSelectionActivity.class), REQUEST_SKIN);
    }

    public void openEditKit() {
        Intent intent = new Intent(this, KitCreatingActivity.class);
        // The kit editor gets the current kit's id and, like the kit browser, may return an id
        // that onActivityResult loads.
        intent.putExtra("id", kit.getId());
        startActivityForResult(intent, REQUEST_KIT);
    }

    public void openMainTabActivity() {
        startActivityForResult(new Intent(this, MainTabActivity.class), REQUEST_KIT);
    }

    private boolean isTutorialLocked() {
        // Either an unlock in this activity or a subscription opens the tutorial.
        return !tutorialUnlocked && !PurchaseManager.getInstance().isSubscribed;
    }

    private void updateTutorialLock() {
        tutorialLock.setVisibility(isTutorialLocked() ? View.VISIBLE : View.GONE);
    }

    /** A locked tutorial opens the unlock screen; else the kit's samples play in order. */
    public void clickTutorial() {
        if (isTutorialLocked()) {
            startActivityForResult(new Intent(this, UnlockTutorialActivity.class), REQUEST_UNLOCK);
            return;
        }
        // Any running tutorial is stopped first so two loops never run at once.
        handler.removeCallbacks(tutorialRunnable);
        tutorialSamples.clear();
        // Every sample with a loaded sound becomes a step, in sample order: sounds on samples 3
        // and 70 give two steps.
        for (int n = 1; n < soundIds.length; n++) {
            if (soundIds[n] > 0) tutorialSamples.add(n);
        }
        tutorialStep = 0;
        // The seek bar's maximum equals the step count, so its progress is the number of steps
        // played.
        seekBarTutorial.setMax(tutorialSamples.size());
        seekBarTutorial.setProgress(0);
        seekBarTutorial.setVisibility(View.VISIBLE);
        btnQuitTutorial.setVisibility(View.VISIBLE);
        buttonCancel.setVisibility(View.VISIBLE);
        handler.post(tutorialRunnable);
    }

    private final Runnable tutorialRunnable = new Runnable() {
        @Override
        public void run() {
            // Past the last step, or when dragged to the end, the run stops and only the cancel
            // button hides.
            if (tutorialStep >= tutorialSamples.size()) {
                clickButtonCancel();
                return;
            }
            int sample = tutorialSamples.get(tutorialStep);
            // Switches to the sample's page first: sample 70 is page 1, pad 6.
            if ((sample - 1) / 64 != currentPage) {
                setPage((sample - 1) / 64);
            }
            final int pad = (sample - 1) % 64 + 1;
            // A sample without animation flashes its pad for one step.
            if (!playSample(sample)) {
                pads[pad].setTintActive(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pads[pad].setTintActive(false);
                    }
                }, TUTORIAL_STEP_MS);
            }
            // Advances the step before rescheduling, so a drag during the wait decides the next
            // sample.
            seekBarTutorial.setProgress(++tutorialStep);
            handler.postDelayed(this, TUTORIAL_STEP_MS);
        }
    };

    /** Stops the tutorial's playback; its controls stay until the tutorial is exited. */
    public void clickButtonCancel() {
        // Removes only the pending tutorial step; light frames and pad flashes already posted
        // still run.
        handler.removeCallbacks(tutorialRunnable);
        buttonCancel.setVisibility(View.GONE);
    }

    public void clickExitTutorial() {
        clickButtonCancel();
        // INVISIBLE keeps the seek bar's layout space, while GONE releases the quit button's.
        seekBarTutorial.setVisibility(View.INVISIBLE);
        btnQuitTutorial.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three requests.
        if (resultCode != Activity.RESULT_OK) return;
        // A kit result without an id changes nothing.
        if (requestCode == REQUEST_KIT && data != null && data.getStringExtra("id") != null) {
            loadKit(data.getStringExtra("id"));
        } else if (requestCode == REQUEST_SKIN && data != null) {
            // Without a skin extra the current skin is kept; the choice is applied, saved to the
            // preferences and redrawn.
            int skin = data.getIntExtra("skin", ThemeManager.currentSkinIndex);
            ThemeManager.getInstance().setThemeId(skin);
            LaunchpadPreferences.getInstance().setThemeId(this, skin);
            applySkin();
        } else if (requestCode == REQUEST_UNLOCK) {
            // Any OK from the unlock screen unlocks the tutorial for this activity.
            tutorialUnlocked = true;
            updateTutorialLock();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The kit browser resets currentKitId to the default kit when it deletes a kit.
        if (kit != null && !kit.getId().equals(currentKitId)) {
            // Switches to whatever id is now current, downloading it if needed.
            loadKit(currentKitId);
        }
        // The colour-tag setting may have changed in the kit browser's settings.
        showColorTags();
        // The engine and renderer start here and stop in reverse order in onPause.
        instrument.restartEngine();
        soundPool.startRender();
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundPool.stopRender();
        instrument.stopEngine();
    }

    @Override
    protected void onDestroy() {
        // Drops pending light frames, tutorial steps and pad flashes before the views are unbound;
        // a download result posted later is caught by the isDestroyed check.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
