/*
 * Checks the main screen a logged-in user lands on. Each drawer item must swap in its fragment and
 * toolbar title. The home fragment must show a three-page slideshow, external links and the
 * program text fetched from the stub server. Startup is expected to request the external-storage
 * write permission. The second test also cuts the network and stops the server, then checks that a
 * fresh activity still shows the program text kept in shared preferences.
 */
package com.project.srigopinathgaudiyamath.home;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.article.ArticleFragment;
import com.project.srigopinathgaudiyamath.audio.AudioFragment;
import com.project.srigopinathgaudiyamath.contact.ContactFragment;
import com.project.srigopinathgaudiyamath.guruinfo.BhaktiVinodaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.GuruDevFragment;
import com.project.srigopinathgaudiyamath.guruinfo.LordChaitanyaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.ObjectiveFragment;
import com.project.srigopinathgaudiyamath.guruinfo.PrabhupadaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.SirlaParamGurudevFragment;
import com.project.srigopinathgaudiyamath.images.ImageListFragment;
import com.project.srigopinathgaudiyamath.program.ProgramUpdateFragment;
import com.project.srigopinathgaudiyamath.question.QuestionFragment;
import com.project.srigopinathgaudiyamath.quotes.QuotesListFragment;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;
import com.project.srigopinathgaudiyamath.videos.VideoListFragment;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void drawerItemsShowTheirScreensAndTitles() {
        MainActivity activity = loggedInMain();
        // Home is the fragment in the main container straight after launch, before any drawer
        // pick.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.maincontainer) instanceof HomeFragment);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Each row pairs a drawer item id with the string resource expected as the title and the
        // fragment class expected in the container. Home comes last, so the loop also checks
        // switching back to it from another screen.
        Object[][] items = {
                {R.id.mn_audio, R.string.audio, AudioFragment.class},
                {R.id.mn_video, R.string.video, VideoListFragment.class},
                {R.id.mn_images, R.string.image, ImageListFragment.class},
                {R.id.mn_quotes, R.string.quotes, QuotesListFragment.class},
                {R.id.mn_contact, R.string.contact, ContactFragment.class},
                {R.id.mn_gurudev, R.string.srilagurudev, GuruDevFragment.class},
                {R.id.mn_parama_gurudev, R.string.sriparamgurudev, SirlaParamGurudevFragment.class},
                {R.id.mn_bhaktivinoda, R.string.srilabhaktivinoda, BhaktiVinodaFragment.class},
                {R.id.mn_prabhupada, R.string.srilaprabhuada, PrabhupadaFragment.class},
                {R.id.mn_mahaprabhu, R.string.mahaprabhu, LordChaitanyaFragment.class},
                {R.id.mn_objective, R.string.objective, ObjectiveFragment.class},
                {R.id.mn_program_update, R.string.program_update, ProgramUpdateFragment.class},
                {R.id.mn_article, R.string.article, ArticleFragment.class},
                {R.id.mn_query, R.string.spiritual_question, QuestionFragment.class},
                {R.id.mn_home, R.string.app_name, HomeFragment.class},
        };
        for (Object[] item : items) {
            // Each pick must yield a fragment of the listed class whose view exists, so the
            // fragment was laid out and not only added. The title must equal the listed string.
            Fragment shown = open(activity, (Integer) item[0]);
            assertEquals(item[2], shown.getClass());
            assertNotNull(shown.getView());
            assertEquals(activity.getString((Integer) item[1]), title(activity));
        }
    }

    @Test
    public void homeShowsSlidesLinksAndTheCachedProgram() throws Exception {
        MainActivity activity = loggedInMain();
        final Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.maincontainer);
        final ViewPager pager = home.getView().findViewById(R.id.page_home_guru);
        // The slideshow adapter holds three pages.
        assertEquals(3, pager.getAdapter().getCount());
        final TextView title = home.getView().findViewById(R.id.tvTitle);
        // The program text arrives asynchronously, so the test waits until it is non-empty. The
        // same text must then be stored under HOMEPROGRAM, and the offline check at the end relies
        // on that.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Evening kirtan every Sunday at 6 pm", title.getText().toString());
        assertEquals(title.getText().toString(), new MySharedPreferences(context()).getMyString(Constant.HOMEPROGRAM));

        // links and addresses are parallel arrays. Each tap must start a VIEW intent whose data is
        // the address at the same index.
        int[] links = {R.id.ivYoutube, R.id.ivFb, R.id.tvWebsite};
        String[] addresses = {"https://www.youtube.com/channel/example-channel", "https://www.facebook.com/example.page/", "http://www.temple.example"};
        for (int i = 0; i < links.length; i++) {
            home.getView().findViewById(links[i]).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }

        // Home picked twice more: the slideshow shown still advances.
        open(activity, R.id.mn_home);
        // Home is picked twice more, and the pager read is the one in the fragment last shown.
        // pages.add runs on every poll, and && stops at the first page already seen. The wait ends
        // only when a third distinct page, among 0, 1 and 2, is added, which proves the slideshow
        // still advances.
        final ViewPager shown = open(activity, R.id.mn_home).getView().findViewById(R.id.page_home_guru);
        final Set<Integer> pages = new HashSet<>();
        waitFor(() -> pages.add(shown.getCurrentItem()) && pages.size() == 3);

        // With no active network and no server, a new activity can get the program text only from
        // the preference cached above.
        shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        server.stop();
        MainActivity offline = loggedInMain();
        TextView cached = offline.getSupportFragmentManager().findFragmentById(R.id.maincontainer).getView().findViewById(R.id.tvTitle);
        assertEquals("Evening kirtan every Sunday at 6 pm", cached.getText().toString());
    }
}
