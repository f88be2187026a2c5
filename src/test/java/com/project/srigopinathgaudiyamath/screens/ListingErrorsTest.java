/*
 * Each test steers a listing screen into its error state and reads the tv_error view. shownError
 * waits for that view to become visible and checks that the list is hidden. One test cuts the
 * network, one empties three listings in the stub data, and one points the API base URL at a port
 * with no listener.
 */
package com.project.srigopinathgaudiyamath.screens;

import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.home.MainActivity;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three paths every listing screen rests on: offline, the server's error flag, a failed call.
 */
public class ListingErrorsTest extends AppTestBase {

    /**
     * Polls instead of asserting once, since the error appears only after the asynchronous answer
     * is handled.
     */
    private static TextView shownError(Fragment fragment, int listId) throws Exception {
        final TextView error = fragment.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(listId).getVisibility());
        return error;
    }

    /** Picks a drawer item and shows its screen at once, before any answer is handled. */
    private static TextView pickWithoutWaiting(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        // Runs the pending transaction now, so the new fragment's error view can be returned
        // before any answer arrives.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.maincontainer).getView().findViewById(R.id.tv_error);
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView error = shownError(open(loggedInMain(), R.id.mn_audio), R.id.rv_audio);
        assertEquals(context().getString(R.string.no_internet), error.getText().toString());
    }

    @Test
    public void serverErrorFlagShowsNoneFound() throws Exception {
        // Each pair names a listing object and its array in the stub data. Each array is emptied
        // in place before any screen asks for it.
        for (String[] listing : new String[][]{{"lisitingarticle", "articlelist"}, {"lisitingaudio", "audiolist"}, {"lisitingimages", "imageslist"}}) {
            JsonArray items = server.db.getAsJsonObject(listing[0]).getAsJsonArray(listing[1]);
            while (items.size() > 0) {
                items.remove(0);
            }
        }
        // Article and Audio are left before their answers come, as a user who moves on does.
        MainActivity activity = loggedInMain();
        // The Article and Audio screens are replaced before their answers come. Their error views
        // must still end visible with their own none-found texts.
        TextView article = pickWithoutWaiting(activity, R.id.mn_article);
        TextView audio = pickWithoutWaiting(activity, R.id.mn_audio);
        assertEquals("No images found", shownError(open(activity, R.id.mn_images), R.id.rv_quotes).getText().toString());
        waitFor(() -> article.getVisibility() == View.VISIBLE && audio.getVisibility() == View.VISIBLE);
        assertEquals(context().getString(R.string.no_article), article.getText().toString());
        assertEquals(context().getString(R.string.no_audio), audio.getText().toString());
    }

    @Test
    public void failedCallShowsItsMessage() throws Exception {
        // Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
        // there, so the call fails, and the error text must contain that port number.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // BASE_URL is static, so every later call in this test uses the closed port.
        ApiHelperClass.BASE_URL = "http://localhost:" + closedPort + "/";
        TextView error = shownError(open(loggedInMain(), R.id.mn_program_update), R.id.rv_quotes);
        assertTrue(error.getText().toString(), error.getText().toString().contains(String.valueOf(closedPort)));
    }
}
