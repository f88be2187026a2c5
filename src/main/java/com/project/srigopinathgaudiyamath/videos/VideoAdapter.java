/*
 * Binds a list of video entries to grid rows, each showing a title, a thumbnail loaded through
 * Picasso with a progress bar, and a play button that opens the entry's URL. The adapter keeps the
 * list object it is given rather than a copy, so the owner can fill that same list later and call
 * notifyDataSetChanged to refresh the rows. Rows are inflated once per holder and then rebound as
 * they scroll back into view, so each bind sets the play button, image, progress bar and click
 * listener again.
 */
package com.project.srigopinathgaudiyamath.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ItemviewHolder> {

    /**
     * Shared with the caller by reference, so entries added to it appear after
     * notifyDataSetChanged, and getItemCount reads its current size.
     */
    ArrayList<VideoListModel.Quoteslist> listVideo;
    /**
     * Used only to start the view intent; the fragment passes its hosting activity.
     */
    Context mContext;

    public VideoAdapter(ArrayList<VideoListModel.Quoteslist> listVideo, Context mContext) {
        this.listVideo = listVideo;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ItemviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_videos, viewGroup, false);
        return new ItemviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemviewHolder holder, final int i) {
        // Set on every bind because holders are reused for other positions.
        holder.ivPlay.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(listVideo.get(i).getTitle());
        String images = listVideo.get(i).getImages();
        // Only a non-empty image URL starts a Picasso load. The progress bar shows until the load
        // succeeds or fails. Without one, the recycled row drops any pending load and its last
        // image.
        if (images != null && !(images.isEmpty())) {
            holder.progressbar.setVisibility(View.VISIBLE);
            // The placeholder shows while loading and the error drawable shows on failure; both
            // callbacks hide the progress bar, so it never stays visible once the load ends.
            Picasso.get().load(images).placeholder(R.drawable.quotes).error(R.drawable.query).into(holder.ivVideo, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.progressbar.setVisibility(View.GONE);
                }
            });
        } else {
            Picasso.get().cancelRequest(holder.ivVideo);
            holder.ivVideo.setImageDrawable(null);
            holder.progressbar.setVisibility(View.GONE);
        }

        // Each bind replaces the holder's previous listener with one that captures this bind's
        // position i.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the video URL in an external app
                String url = listVideo.get(i).getUrl();
                // ACTION_VIEW with the parsed URL lets the system choose an installed app that can
                // handle that link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class ItemviewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo, ivPlay;
        ProgressBar progressbar;
        TextView tvTitle;

        public ItemviewHolder(@NonNull View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.iv_quotes);
            ivPlay = itemView.findViewById(R.id.iv_play);
            progressbar = itemView.findViewById(R.id.progressbar);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
