/*
 * Lists audio tracks from the backend and plays a chosen one in a full-screen dialog. onCreateView
 * wires the views and an AudioListAdapter that holds this fragment, then fetches the list; the
 * Retrofit callback appends to the list shared with the adapter. When a row is tapped, the adapter
 * calls playAudio, which opens the dialog and hands its controls to the AudioWife singleton.
 * Closing that dialog through the close icon, the back key or onDestroyView also releases
 * AudioWife, and playerDialog keeps the dialog so that onDestroyView can reach it.
 */
package com.project.srigopinathgaudiyamath.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import java.util.ArrayList;

import nl.changer.audiowife.AudioWife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tvError;
    Context mContext;
    /**
     * The same list instance the adapter reads; the fetch only adds to it.
     */
    ArrayList<AudioListModel.Audiolist> audiolists;
    ProgressBar progressbar;
    AudioListAdapter audioListAdapter;

    private RelativeLayout mPlayerContainer;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    private int previousPosition = -1;
    private AudioWife audioWife;
    /**
     * Holds the dialog from the latest playAudio call, so onDestroyView can close it if it is
     * still showing.
     */
    private Dialog playerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_audio, container, false);

        mPlayerContainer = view.findViewById(R.id.mPlayerContainer);
        recyclerView = view.findViewById(R.id.rv_audio);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        mContext = getActivity();
        audiolists = new ArrayList<>();

        mediaPlayer = new MediaPlayer();
        // The adapter gets the fragment itself rather than a context, because row taps call back
        // into playAudio.
        audioListAdapter = new AudioListAdapter(audiolists, AudioFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Draws a divider between the rows of the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(audioListAdapter);


        // Comes after mContext, the views and the adapter are set, because the network check and
        // the callbacks use all of them.
        getAudioList();

        return view;
    }

    /**
     * The view's MediaPlayer is freed, and a player dialog still open, as when the activity is
     * destroyed, is closed and its player released as ivClose does.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaPlayer.release();
        if (playerDialog != null && playerDialog.isShowing()) {
            playerDialog.dismiss();
            AudioWife.getInstance().release();
        }
    }

    private void getAudioList() {
        // With no network it shows the no_internet text without a request; otherwise the progress
        // bar stays visible until one of the callbacks hides it.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            progressbar.setVisibility(View.VISIBLE);
            ApiHelperClass.getApiService().getAudioList().enqueue(new Callback<AudioListModel>() {
                @Override
                public void onResponse(Call<AudioListModel> call, Response<AudioListModel> response) {
                    progressbar.setVisibility(View.GONE);
                    AudioListModel data = response.body();
                    // A null body only logs the text "null"; the progress bar is hidden but
                    // neither the list nor the error text changes.
                    if (data != null) {
                        if (!data.getError()) {
                            try {
                                tvError.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            // Appends every returned track after any existing ones, so a response
                            // with five items on an empty list leaves five entries for the adapter
                            // to show.
                            for (int i = 0; i < data.getAudiolist().size(); i++) {
                                audiolists.add(data.getAudiolist().get(i));
                            }
                            audioListAdapter.notifyDataSetChanged();

                        } else {
                            try {
                                tvError.setText(R.string.no_audio);
                                tvError.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.d("Constraints", "onResponse: " + new Gson().toJson(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<AudioListModel> call, Throwable t) {
                    Log.d("Constraints", "onFailure: " + t.toString());
                    progressbar.setVisibility(View.GONE);

                    try {
                        // The exception's message becomes the visible error text.
                        tvError.setText(t.getMessage());
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                tvError.setText(getString(R.string.no_internet));
                tvError.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the player for one track: it builds a non-cancelable full-screen dialog, shows it,
     * binds its play, pause, seek bar and time views to AudioWife and starts playback. The adapter
     * passes the audio URL with whitespace already replaced by %20.
     */
    public void playAudio(String audio, int position,String audioTitle) {

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Kept in the field so onDestroyView can dismiss this dialog and release the player.
        playerDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through ivClose, the key listener or
        // onDestroyView. Each of those also releases the player.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.preview_audio);

        RelativeLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        TextView tvSongName = dialog.findViewById(R.id.tvSongName);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        tvSongName.setText(audioTitle);
        ImageView ivPlay = dialog.findViewById(R.id.play);
        ImageView ivPause = dialog.findViewById(R.id.pause);
        SeekBar seekBar = dialog.findViewById(R.id.media_seekbar);
        TextView tvRunTime = dialog.findViewById(R.id.run_time);
        TextView tvTotalTime = dialog.findViewById(R.id.total_time);

        // The dialog is shown before AudioWife is initialised with the views found in its content.
        dialog.show();

        // AudioWife is one shared instance: init takes the context and the track URI, and each
        // setter hands it one of the dialog's views to drive, namely the play and pause buttons,
        // the seek bar and the elapsed and total time labels.
        AudioWife.getInstance()
                .init(mContext, Uri.parse(audio))
                .setPlayView(ivPlay)
                .setPauseView(ivPause)
                .setSeekBar(seekBar)
                .setRuntimeView(tvRunTime)
                .setTotalTimeView(tvTotalTime);

        // Playback starts immediately, so tapping a row plays the track without a press on play.
        AudioWife.getInstance().play();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss and release are paired here, in the key listener and in onDestroyView,
                // so the shared player does not keep playing after the dialog is gone.
                dialog.dismiss();
                AudioWife.getInstance().release();
            }
        });

        // Returns true for every key, so the dialog consumes them all while open; only back closes
        // it and releases the player.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    AudioWife.getInstance().release();
                }
                return true;
            }
        });
    }


    private void playcode(String url, int position) {
        previousPosition = position;
        // Init media player
        mediaPlayer = new MediaPlayer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            // Set stream of mediaplayer
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Set listener
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            Log.d("Constraints", "playAudio: exception : " + e);
        }
        // Toggle between pause and play
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();

        }
    }
}
