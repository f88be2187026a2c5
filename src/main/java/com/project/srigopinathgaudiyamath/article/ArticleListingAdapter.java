/*
 * Binds article items to list rows and opens a full-screen preview dialog when a row is tapped.
 * The adapter keeps the list the fragment passed in, so rows and getItemCount follow whatever the
 * fragment appends. Each bind sets the title and description and starts a Picasso image load whose
 * callback hides the row's spinner. The tap handler repeats the same text and image loading for
 * the dialog's own views.
 */
package com.project.srigopinathgaudiyamath.article;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArticleListingAdapter extends RecyclerView.Adapter<ArticleListingAdapter.ItemviewHolder> {

    /**
     * The same list object the fragment fills; getItemCount reads its size on every call.
     */
    ArrayList<ArticleListModel.Articlelist> listArticleList;
    Context mContext;

    public ArticleListingAdapter(ArrayList<ArticleListModel.Articlelist> listArticleList, Context cont) {
        this.listArticleList = listArticleList;
        mContext = cont;
    }

    @NonNull
    @Override
    public ItemviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article_list, parent, false);

        return new ItemviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemviewHolder holder, final int position) {
        // Read once here and reused by the presence check below.
        String image = listArticleList.get(position).getImage();
        holder.tvTitle.setText(listArticleList.get(position).getTitle());
        holder.tvDescription.setText(listArticleList.get(position).getDescription());

        // A load starts only when a URL is present. With a null or empty image, no request is made,
        // and the recycled row drops any pending load, its last image and its spinner.
        if (image != null && !image.isEmpty()) {
            holder.progressbar.setVisibility(View.VISIBLE);
            // The quotes drawable shows during the download and the query drawable replaces it if
            // the load fails; both callbacks hide the spinner, so it does not stay visible once
            // the request ends.
            Picasso.get().load(image)
                    .placeholder(R.drawable.quotes)
                    .error(R.drawable.query)
                    .into(holder.ivImage, new com.squareup.picasso.Callback() {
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
            Picasso.get().cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
            holder.progressbar.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one a recycled row carried, and it
        // captures the position passed to this bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The translucent full-screen theme makes the preview cover the whole screen;
                // because it is not cancelable, it closes only through ivClose or the key listener
                // below.
                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.article_preview);

                ImageView ivClose = dialog.findViewById(R.id.ivClose);
                ImageView ivImage = dialog.findViewById(R.id.ivImage);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);
                // Read again at tap time from the captured position, so the dialog shows whatever
                // is stored at that index when the row is tapped.
                String image = listArticleList.get(position).getImage();

                tvTitle.setText(listArticleList.get(position).getTitle());
                tvDescription.setText(listArticleList.get(position).getDescription());

                // Unlike the row, an absent image starts no load and leaves the dialog's image
                // view and spinner as the layout defines them.
                if (image != null && !image.isEmpty()) {
                    progressbar.setVisibility(View.VISIBLE);
                    Picasso.get().load(image)
                            .placeholder(R.drawable.quotes)
                            .error(R.drawable.query)
                            .into(ivImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progressbar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    progressbar.setVisibility(View.GONE);
                                }
                            });
                }

                dialog.show();

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Returns true for every key, so the dialog consumes all key events; only back
                // dismisses it.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return listArticleList.size();
    }

    /**
     * Finds the row's views once per inflated row so that every later bind reuses them.
     */
    public class ItemviewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDescription;
        ImageView ivImage;
        ProgressBar progressbar;
        LinearLayout layout;

        public ItemviewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivImage = itemView.findViewById(R.id.ivImage);
            progressbar = itemView.findViewById(R.id.progressbar);
            layout = itemView.findViewById(R.id.layout_article);
        }
    }
}
