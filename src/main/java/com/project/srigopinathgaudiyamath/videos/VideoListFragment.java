/*
 * Shows the video list in a two-column grid, fetched each time the fragment's view is created.
 * onCreateView connects the RecyclerView to an adapter over an empty list, then getVideosList
 * checks connectivity and enqueues an asynchronous Retrofit call. On success the callback appends
 * the returned entries to that same list and notifies the adapter. A server error flag, a failed
 * request or no network hides the grid and shows a message in tvError instead. The progress bar is
 * visible only while the request is in flight.
 */
package com.project.srigopinathgaudiyamath.videos;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListFragment extends Fragment {

    ProgressBar progressbar;
    private TextView tvError;
    private RecyclerView recyclerView;

    ArrayList<VideoListModel.Quoteslist> listVideos;
    VideoAdapter videoAdapter;
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        recyclerView = view.findViewById(R.id.rv_video);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        // The hosting activity serves as the context for the layout manager, the adapter and the
        // network check.
        mContext = getActivity();
        // A fresh empty list is created for each view, and the adapter shares this object, so
        // entries added in the callback show up without a new adapter.
        listVideos = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager;
        // A span count of 2 places two items in each row.
        layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(listVideos, mContext);
        recyclerView.setAdapter(videoAdapter);
        // The request starts only after the adapter is set, so the callback always has an adapter
        // to notify.
        getVideosList();
        return view;
    }

    private void getVideosList() {
        // Without a connection no request is sent, and the no_internet string is shown in place of
        // the grid.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            progressbar.setVisibility(View.VISIBLE);
            final Call<VideoListModel> call = ApiHelperClass.getApiService().getVideoList();
            // Retrofit on Android runs the request off the main thread and delivers these
            // callbacks on the main thread, so the views can be changed directly.
            call.enqueue(new Callback<VideoListModel>() {
                @Override
                public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                    // The progress bar is hidden first so it clears on every response, including
                    // one with a null body.
                    progressbar.setVisibility(View.GONE);
                    // body() is null for a non-2xx response or an empty body, and that case only
                    // logs, leaving the grid and the error text as they were.
                    VideoListModel model = response.body();
                    if (model != null) {
                        if (!model.getError()) {
                            // A NullPointerException from these view calls is only printed, so the
                            // list is still filled afterwards.
                            try {
                                tvError.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // Entries are appended after any already in the list, not swapped in:
                            // six entries added to an empty list give a size of 6, shown as three
                            // rows of two.
                            for (int i = 0; i < model.getQuoteslist().size(); i++) {
                                listVideos.add(model.getQuoteslist().get(i));
                            }
                            // A single full refresh runs once, after all the entries have been
                            // added.
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                tvError.setText("No videos found");
                                tvError.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // This branch is reached only when the body is null, so the log shows
                        // "null".
                        Log.d("Constraints", "onResponse: " + new Gson().toJson(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<VideoListModel> call, Throwable t) {
                    // Retrofit calls onFailure for network errors and for exceptions while
                    // building the request or handling the response, and that exception's message
                    // is shown to the user.
                    Log.d("Constraints", "onFailure: " + t.toString());
                    progressbar.setVisibility(View.GONE);
                    try {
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
}
