/*
 * Drives the audio listing under Robolectric: a drawer pick fills the list from the stub server,
 * tapping a row opens a player dialog, and the dialog's controls and the activity's teardown are
 * checked against the shadow media player. Both tests register the track's duration with
 * ShadowMediaPlayer before anything plays. The shadow player has to know a data source's media
 * info before it can prepare that source.
 */
package com.project.srigopinathgaudiyamath.audio;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.home.MainActivity;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends AppTestBase {

    @Test
    public void tapPlaysTheTrackInTheDialogAndCloseReleasesIt() throws Exception {
        // The device would hold this file; Robolectric's player needs to be told of it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("media/track1.wav")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The stub serves two audio rows. Row 0's title is the one the dialog must repeat, which
        // ties the tapped item to the player.
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_audio), R.id.rv_audio);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Morning kirtan", ((TextView) row(list, 0, R.id.tvTitle)).getText().toString());

        row(list, 0, R.id.mainLayout).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Morning kirtan", ((TextView) dialog.findViewById(R.id.tvSongName)).getText().toString());
        // Playback starts when the dialog opens, so pause is shown and play is hidden. The seek
        // bar's max is the registered 3000 ms, and the total time shows those 3000 ms as 0:03,
        // that is 3 whole seconds.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.play).getVisibility());
        assertEquals(3000, ((SeekBar) dialog.findViewById(R.id.media_seekbar)).getMax());
        assertEquals("0:03", ((TextView) dialog.findViewById(R.id.total_time)).getText().toString());

        // Pausing swaps the buttons, so play becomes visible again.
        dialog.findViewById(R.id.pause).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.play).getVisibility());

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingWithThePlayerOpenClosesIt() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("media/track1.wav")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Login is set straight in preferences rather than through loggedInMain, because this test
        // needs the ActivityController to drive the lifecycle later.
        new MySharedPreferences(context()).insertBoolean(Constant.isLogin, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = filledList(open(controller.get(), R.id.mn_audio), R.id.rv_audio);
        row(list, 0, R.id.mainLayout).performClick();
        Dialog dialog = latestDialog();
        TextView runTime = dialog.findViewById(R.id.run_time);
        // The run time must move off 0:00 first, which shows the player is running before the
        // activity is torn down.
        waitFor(() -> !"0:00".equals(runTime.getText().toString()));

        // The activity goes down with the dialog still open. The clock then runs 2 s ahead and the
        // run time must not change, so its updates stop with the activity. The dialog must also be
        // dismissed.
        controller.pause().stop().destroy();
        CharSequence stoppedAt = runTime.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(stoppedAt, runTime.getText().toString());
        assertFalse(dialog.isShowing());
    }
}
