package com.syvevia.superlaunchpad.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.api.CommunityKitsEndpoint;
import com.syvevia.superlaunchpad.api.CommunityKitsResponse;
import com.syvevia.superlaunchpad.event.KitFeedUpdateEvent;
import com.syvevia.superlaunchpad.helpers.sharekit.SharedKit;
import com.syvevia.superlaunchpad.helpers.sharekit.UserKitsEndpoint;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitselection.api.KitsEndpoint;
import com.syvevia.superlaunchpad.kitselection.api.SuperKitsResponse;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.utils.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's session with the kits server, and the flags the kit screens share. The server's base
 * URL is the setting "kits_server_url" (default SharedPreferences), read at init; without it,
 * R.string.kits_server_url, which points at this machine.
 */
public class AppSessionManager {

    public static final String PREF_SERVER_URL = "kits_server_url";
    private static final String TAG = "AppSessionManager";

    private static AppSessionManager instance;

    public boolean searchOpen;

    private final CommunityKitsEndpoint communityKitsEndpoint;
    private final KitsEndpoint kitsEndpoint;
    private final UserKitsEndpoint userKitsEndpoint;
    /** When the catalogue held here was published; 0 until the first refresh. */
    private long catalogTimestamp;

    private AppSessionManager(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are delivered on the main thread, where the screens update their views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        communityKitsEndpoint = retrofit.create(CommunityKitsEndpoint.class);
        kitsEndpoint = retrofit.create(KitsEndpoint.class);
        userKitsEndpoint = retrofit.create(UserKitsEndpoint.class);
    }

    public static void init(Context context) {
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SERVER_URL, context.getString(R.string.kits_server_url));
        instance = new AppSessionManager(baseUrl);
    }

    public static AppSessionManager getInstance() {
        return instance;
    }

    /**
     * Asks for up to 20 community kits after the first offset that match search (all when null).
     * The returned call can be cancelled.
     */
    public Call<CommunityKitsResponse> fetchCommunityKits(Callback<CommunityKitsResponse> callback, int offset, String search) {
        Call<CommunityKitsResponse> call = communityKitsEndpoint.fetchCommunityKits(offset, search);
        call.enqueue(callback);
        return call;
    }

    /** An unknown short id answers 404, so the body is null. */
    public void fetchSuperKit(String shortId, Callback<SharedKit> callback) {
        userKitsEndpoint.fetchSuperKit(shortId).enqueue(callback);
    }

    /**
     * Takes the server's catalogue into CategoryRepository when it is newer than the one held,
     * then posts KitFeedUpdateEvent.
     */
    public void refresh() {
        kitsEndpoint.fetchSuperKits(catalogTimestamp).enqueue(new Callback<SuperKitsResponse>() {
            @Override
            public void onResponse(Call<SuperKitsResponse> call, Response<SuperKitsResponse> response) {
                SuperKitsResponse catalog = response.body();
                if (!response.isSuccessful() || catalog == null) {
                    return;
                }
                if (!catalog.getCategories().isEmpty() || !catalog.getKits().isEmpty()) {
                    CategoryRepository.getInstance().update(catalog.getCategories(), catalog.getKits());
                }
                catalogTimestamp = catalog.getTimestamp();
                EventBus.getDefault().post(new KitFeedUpdateEvent());
            }

            @Override
            public void onFailure(Call<SuperKitsResponse> call, Throwable t) {
                Log.w(TAG, "The catalogue could not be refreshed", t);
            }
        });
    }

    /**
     * Shares a kit: its folder goes up as a zip to the URL the server gives for the kit id, then
     * the kit is saved; the callback gets the SharedKit with its short id, on the main thread.
     */
    public void shareKit(final Kit kit, final Callback<SharedKit> callback) {
        final Call<SharedKit> save = userKitsEndpoint.saveKit(kit.getName(), kit.getId(), kit.getTitle(),
                kit.getSubtitle(), kit.getGradientStartColor(), kit.getGradientEndColor());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = userKitsEndpoint.getCredential(kit.getId()).execute().body();
                    RequestBody zip = RequestBody.create(MediaType.parse("application/zip"),
                            zip(new File(KitStorage.kitsDirPath, kit.getId())));
                    if (url == null || !userKitsEndpoint.upload(url, zip).execute().isSuccessful()) {
                        throw new IOException("The kit could not be uploaded");
                    }
                    save.enqueue(callback);
                } catch (final IOException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(save, e);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] zip(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("No kit folder " + folder);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    new FileCopier().copy(in, zip);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
