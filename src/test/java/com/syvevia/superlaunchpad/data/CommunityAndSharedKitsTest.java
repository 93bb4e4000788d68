/*
 * Starts a local kits server before each test, points the app's session at it through
 * ServerSetting, and stops the server afterwards. Requests go through the session's Retrofit
 * calls. The await helper turns each callback into a returned Response by idling the main looper
 * until the answer arrives. The tests check community paging and search counts, and the round trip
 * of sharing a kit and fetching it back by its short id, including the 404 for an unknown id.
 */
package com.syvevia.superlaunchpad.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.syvevia.superlaunchpad.api.CommunityKitsResponse;
import com.syvevia.superlaunchpad.helpers.sharekit.SharedKit;
import com.syvevia.superlaunchpad.model.CommunityKit;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kitsserver.KitsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The community pages and shared kits, from the kits server stand-in started here. */
@RunWith(RobolectricTestRunner.class)
public class CommunityAndSharedKitsTest {

    private final KitsServer server = new KitsServer();

    @Before
    public void pointAtServer() throws Exception {
        // Each test gets a fresh port; pointAt initialises the session again so that its requests
        // use the new URL.
        ServerSetting.pointAt(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void communityPagesOfTwentyAndSearch() throws Exception {
        // Pages hold 20 kits: offset 0 returns a full page and offset 40 returns the last 5, so
        // the list runs to 45 kits.
        assertEquals(20, community(0, null).size());
        assertEquals(5, community(40, null).size());
        List<CommunityKit> trap = community(0, "trap");
        assertEquals(5, trap.size());
        for (CommunityKit kit : trap) {
            // The search term "trap" matches names containing "Trap", so matching does not depend
            // on case.
            assertTrue(kit.getName().contains("Trap"));
        }
    }

    @Test
    public void sharedKitFetchedByShortIdAndUnknownIdNotFound() throws Exception {
        Response<SharedKit> shared = await(callback -> AppSessionManager.getInstance()
                .shareKit(CategoryRepository.getInstance().findKit("1"), callback));
        String shortId = shared.body().getShortId();
        assertNotNull(shortId);

        Response<SharedKit> fetched = await(callback -> AppSessionManager.getInstance().fetchSuperKit(shortId, callback));
        assertEquals("1", fetched.body().getId());
        assertEquals("Starter", fetched.body().getName());

        Response<SharedKit> unknown = await(callback -> AppSessionManager.getInstance().fetchSuperKit("nokit", callback));
        // An unknown id still reaches onResponse and not onFailure: Retrofit reports HTTP errors
        // as responses with a code and a null body.
        assertEquals(404, unknown.code());
        assertNull(unknown.body());
    }

    private List<CommunityKit> community(int offset, String search) throws Exception {
        Response<CommunityKitsResponse> response = await(callback ->
                AppSessionManager.getInstance().fetchCommunityKits(callback, offset, search));
        return response.body().getKits();
    }

    /** Starts the request, then idles the main looper, where Retrofit answers, until it has. */
    private static <T> Response<T> await(Consumer<Callback<T>> request) throws Exception {
        AtomicReference<Response<T>> result = new AtomicReference<>();
        request.accept(new Callback<T>() {
            public void onResponse(Call<T> call, Response<T> response) {
                result.set(response);
            }

            public void onFailure(Call<T> call, Throwable t) {
                // Thrown from the callback, so the error surfaces in the test while idling
                // delivers the failure.
                throw new AssertionError(t);
            }
        });
        // Up to 500 rounds of 10 ms each, about 5 s in all, before the assertion below reports no
        // answer.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            // Retrofit delivers its callbacks on the main looper, which Robolectric runs only when
            // idled, so the wait has to idle it.
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull("no answer from the kits server", result.get());
        return result.get();
    }
}
