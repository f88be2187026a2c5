/*
 * Points ApiHelperClass.BASE_URL at a new stub server before each test, so the URL check in
 * getApiService rebuilds the service for that port. Subclasses start MainActivity through
 * loggedInMain, which records each controller so stopServer can pause, stop and destroy it after
 * the test. The other helpers open drawer items, wait for lists to fill while driving the main
 * looper, and read rows, the latest dialog, started intents and the action bar title.
 */
package com.project.srigopinathgaudiyamath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.home.MainActivity;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiStubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, started fresh from stubs/data for each
 * test on a free port, with Picasso's provider created as Android does at app start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiStubServer server;
    /**
     * Static because loggedInMain is static; it is cleared after every test, so controllers never
     * carry over into the next one.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server; url() reads the chosen port back through
        // server.port().
        server = new ApiStubServer(new File("stubs/data"), 0).start();
        // Must run before any screen calls getApiService; a changed URL makes it build a new
        // service instead of reusing one bound to an earlier port.
        ApiHelperClass.BASE_URL = url("");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
        // Every activity started in the test is taken down through pause, stop and destroy, the
        // order Android uses.
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    protected String url(String path) {
        return "http://localhost:" + server.port() + "/" + path;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, giving network and Picasso threads time, until the check holds. */
    protected static void waitFor(Callable<Boolean> check) throws Exception {
        // Up to 500 rounds, each advancing the looper by 100 ms and then sleeping 20 ms, so about
        // 50 s of looper time and at least 10 s of real sleep pass before the test fails.
        for (int i = 0; i < 500; i++) {
            // Advancing the looper runs posted work, including the Retrofit callbacks that the
            // callback executor posts to the main thread.
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (check.call()) {
                return;
            }
            // A real sleep, so the network and Picasso threads get time to finish before the next
            // check.
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    protected static MainActivity loggedInMain() {
        // Stores the isLogin flag that LoginActivity checks, before the activity is built.
        new MySharedPreferences(context()).insertBoolean(Constant.isLogin, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** Picks a drawer item as the user does, and returns the screen it shows. */
    protected static Fragment open(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // Runs the item's action as a tap would; the idle call then runs whatever that posted to
        // the main thread before the current fragment is looked up.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.maincontainer);
    }

    protected static RecyclerView filledList(Fragment fragment, int listId) throws Exception {
        final RecyclerView list = fragment.getView().findViewById(listId);
        // Waits for both adapter items and at least one laid-out child, so that row() can find a
        // view holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    protected static View row(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only call this for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    protected static android.app.Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static CharSequence title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle();
    }
}
