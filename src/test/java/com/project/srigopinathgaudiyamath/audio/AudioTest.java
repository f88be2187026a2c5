package com.project.srigopinathgaudiyamath.audio;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AudioTest extends AppTestBase {

    @Test
    public void tapPlaysTheTrackInTheDialogAndCloseReleasesIt() throws Exception {
        // The device would hold this file; Robolectric's player needs to be told of it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("media/track1.wav")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_audio), R.id.rv_audio);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Morning kirtan", ((TextView) row(list, 0, R.id.tvTitle)).getText().toString());

        row(list, 0, R.id.mainLayout).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Morning kirtan", ((TextView) dialog.findViewById(R.id.tvSongName)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.play).getVisibility());
        assertEquals(3000, ((SeekBar) dialog.findViewById(R.id.media_seekbar)).getMax());
        assertEquals("0:03", ((TextView) dialog.findViewById(R.id.total_time)).getText().toString());

        dialog.findViewById(R.id.pause).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.play).getVisibility());

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
