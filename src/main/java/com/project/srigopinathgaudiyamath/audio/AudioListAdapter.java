/*
 * Shows each audio track's title in a row and, on a tap, asks the owning AudioFragment to play
 * that track. The adapter reads the list the fragment passed in, so the items the fragment appends
 * appear once it notifies the adapter.
 */
package com.project.srigopinathgaudiyamath.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;

import java.util.ArrayList;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ItemviewHolder> {


    ArrayList<AudioListModel.Audiolist> audiolists;
    AudioFragment fragment;
    Context mContext;
    private MediaPlayer mediaPlayer;

    public AudioListAdapter(ArrayList<AudioListModel.Audiolist> audiolists, AudioFragment fragment) {
        this.audiolists = audiolists;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ItemviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_audio_list, parent, false);

        return new ItemviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemviewHolder holder, final int position) {

        holder.tvTitle.setText(audiolists.get(position).getTitle());
        // The listener captures the bind position and reads that item's URL and title only when
        // tapped.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each whitespace character in the URL becomes %20, so "a b.mp3" is passed on as
                // "a%20b.mp3"; every other character is left untouched.
                String audioUrl = (audiolists.get(position).getAudio().replaceAll("\\s","%20"));
                fragment.playAudio(audioUrl, position,audiolists.get(position).getTitle());
            }
        });

    }

    @Override
    public int getItemCount() {
        return audiolists.size();
    }

    /**
     * Holds the row's title, play icon and clickable layout, found once per inflated row.
     */
    public class ItemviewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivPlay;

        LinearLayout mainLayout;

        public ItemviewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivPlay = itemView.findViewById(R.id.iv_play);
            mainLayout = itemView.findViewById(R.id.mainLayout);

        }
    }
}
