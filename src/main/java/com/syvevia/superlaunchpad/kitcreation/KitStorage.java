package com.syvevia.superlaunchpad.kitcreation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;

import com.syvevia.superlaunchpad.utils.FileCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Where the kits lie on the device. Every kit (bundled, downloaded or made by the user) is a folder
 * kitsDirPath/<kit id> holding its samples as pad<N>.wav. The files of the bundled kits in
 * assets/kits are copied there at init when missing.
 */
public class KitStorage {

    /** Kit id of the kit being built in the kit editor. */
    public static final String CREATED_KIT = "created_kit";

    public static String kitsDirPath;
    public static String kitsAssetsDirPath;

    private static KitStorage instance;

    private final Context context;

    private KitStorage(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new KitStorage(context.getApplicationContext());
        kitsDirPath = context.getFilesDir().getAbsolutePath() + "/kits";
        kitsAssetsDirPath = context.getFilesDir().getAbsolutePath() + "/kitsassets";
        new File(kitsDirPath).mkdirs();
        try {
            copyAssets(context.getAssets(), "kits", new File(kitsDirPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the set-up again on the context of the last init; leaves no instance when there was none.
     */
    public static void init() {
        if (instance != null) {
            init(instance.context);
        }
    }

    public static KitStorage getInstance() {
        return instance;
    }

    /**
     * Copies each file under assets/path to target unless it is there already.
     */
    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children.length > 0) {
            for (String child : children) {
                copyAssets(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        InputStream in = assets.open(path);
        OutputStream out = new FileOutputStream(target);
        new FileCopier().copy(in, out);
        out.close();
        in.close();
    }

    /**
     * The folder of the next user kit; its name is the kit id that KitSavingActivity counts up from
     * 2999.
     */
    public static String newKitPath() {
        long lastSavedId = instance.context.getSharedPreferences("USER_KIT_LAST_SAVED_ID", Context.MODE_PRIVATE).getLong("LAST_SAVED", 2999);
        return kitsDirPath + "/" + (lastSavedId + 1);
    }

    public String getPadSoundPath(String kitId, int padIndex) {
        return kitsDirPath + "/" + kitId + "/pad" + padIndex + ".wav";
    }

    /** The light animation of a pad, beside its sound. */
    public String getPadLightPath(String kitId, int padIndex) {
        return kitsDirPath + "/" + kitId + "/pad" + padIndex + ".light";
    }

    /**
     * 0 when the file cannot be played.
     */
    public static long getDurationMillis(String path, Context context) {
        MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        player.release();
        return duration;
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return TypefaceUtils.load(context.getAssets(), "fonts/Uni_Sans.ttf");
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return Typeface.create(getPrimaryTypeface(context), Typeface.BOLD);
    }

    /**
     * Kits cannot be deleted while the kits folder is not writable.
     */
    public boolean isReadOnly() {
        return !new File(kitsDirPath).canWrite();
    }
}
