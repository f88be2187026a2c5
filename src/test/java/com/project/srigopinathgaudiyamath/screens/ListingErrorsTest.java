package com.project.srigopinathgaudiyamath.screens;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three paths every listing screen rests on: offline, the server's error flag, a failed call.
 */
public class ListingErrorsTest extends AppTestBase {

    private static TextView shownError(Fragment fragment, int listId) throws Exception {
        final TextView error = fragment.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(listId).getVisibility());
        return error;
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView error = shownError(open(loggedInMain(), R.id.mn_audio), R.id.rv_audio);
        assertEquals(context().getString(R.string.no_internet), error.getText().toString());
    }

    @Test
    public void serverErrorFlagShowsNoneFound() throws Exception {
        JsonArray articles = server.db.getAsJsonObject("lisitingarticle").getAsJsonArray("articlelist");
        while (articles.size() > 0) {
            articles.remove(0);
        }
        server.db.getAsJsonObject("lisitingimages").getAsJsonArray("imageslist").remove(1);
        server.db.getAsJsonObject("lisitingimages").getAsJsonArray("imageslist").remove(0);
        assertEquals(context().getString(R.string.no_article),
                shownError(open(loggedInMain(), R.id.mn_article), R.id.rv_quotes).getText().toString());
        assertEquals("No images found", shownError(open(loggedInMain(), R.id.mn_images), R.id.rv_quotes).getText().toString());
    }

    @Test
    public void failedCallShowsItsMessage() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiHelperClass.BASE_URL = "http://localhost:" + closedPort + "/";
        TextView error = shownError(open(loggedInMain(), R.id.mn_program_update), R.id.rv_quotes);
        assertTrue(error.getText().toString(), error.getText().toString().contains(String.valueOf(closedPort)));
    }
}
