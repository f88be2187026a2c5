/*
 * Stand-in for the AudioWife library (nl.changer.audiowife), which no package registry serves.
 * Written here from the app's calls only: one shared player on android.media.MediaPlayer, bound
 * to a play view, a pause view, a seek bar and two time views.
 */
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Keeps one shared MediaPlayer for the process, reached through getInstance, and binds it to
 * optional play and pause views, a seek bar and two time text views. init first calls release,
 * which drops the old player and all bound views, so views have to be set again after each init;
 * if prepare fails the player stays null and play does nothing. play posts a main-thread runnable
 * that refreshes the seek bar and times each second while playing; pause, completion and release
 * cancel it and swap which of the play and pause views is visible.
 */
public class AudioWife {

    private static AudioWife instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private View playView, pauseView;
    private SeekBar seekBar;
    private TextView runtimeView, totalTimeView;

    /** While playing, the seek bar and run time follow the player once a second. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            updateViews();
            if (player != null && player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    protected AudioWife() {
    }

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /** Releases any earlier track, then prepares the one at uri. */
    public AudioWife init(Context context, Uri uri) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            Log.d("AudioWife", "cannot prepare " + uri + ": " + e);
            player.release();
            player = null;
            return this;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                showPlaying(false);
                updateViews();
            }
        });
        return this;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    handler.removeCallbacks(progress);
                    showPlaying(false);
                }
            }
        });
        return this;
    }

    public AudioWife setSeekBar(SeekBar bar) {
        seekBar = bar;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(position);
                    updateViews();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        updateViews();
        return this;
    }

    public AudioWife setRuntimeView(TextView view) {
        runtimeView = view;
        updateViews();
        return this;
    }

    public AudioWife setTotalTimeView(TextView view) {
        totalTimeView = view;
        updateViews();
        return this;
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.start();
        showPlaying(true);
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    /** Stops and frees the player and forgets the views, so the next init starts clean. */
    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        playView = pauseView = null;
        seekBar = null;
        runtimeView = totalTimeView = null;
    }

    private void showPlaying(boolean playing) {
        if (playView != null) {
            playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    private void updateViews() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }
        if (runtimeView != null) {
            runtimeView.setText(time(position));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(time(duration));
        }
    }

    private static String time(int millis) {
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
