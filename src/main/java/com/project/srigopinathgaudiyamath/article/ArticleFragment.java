/*
 * Shows a list of articles fetched from the backend. onCreateView inflates the layout, builds an
 * empty list, hands that same list object to an ArticleListingAdapter and then starts the fetch.
 * The Retrofit callback later appends the returned items to that list and notifies the adapter, so
 * the list must stay the one the adapter holds. A progress bar covers the request, and tvError
 * replaces the list when there is no network, when the server flags an error or when the call
 * fails.
 */
package com.project.srigopinathgaudiyamath.article;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

public class ArticleFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tvError;
    Context mContext;
    /**
     * Owned here and read directly by the adapter; assigning a new list instead of adding to this
     * one would leave the adapter showing the old one.
     */
    ArrayList<ArticleListModel.Articlelist> listArticleList;
    ArticleListingAdapter articleListingAdapter;
    ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);

        recyclerView = view.findViewById(R.id.rv_quotes);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        mContext = getActivity();
        listArticleList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        articleListingAdapter = new ArticleListingAdapter(listArticleList,mContext);
        recyclerView.setAdapter(articleListingAdapter);

        // Runs on each view creation, and because the list is created anew just above, items are
        // not doubled when the view is rebuilt.
        getArticleList();



        return view;
    }

    /**
     * With no network it shows the no_internet text at once and makes no request; otherwise the
     * progress bar stays visible until onResponse or onFailure hides it.
     */
    private void getArticleList(){
        if(CustomNetwork.isNetworkAvailable(mContext)) {
            progressbar.setVisibility(View.VISIBLE);
            ApiHelperClass.getApiService().getArticleListing().enqueue(new Callback<ArticleListModel>() {
                @Override
                public void onResponse(Call<ArticleListModel> call, Response<ArticleListModel> response) {
                    progressbar.setVisibility(View.GONE);
                    ArticleListModel data = response.body();
                    // A null body only logs the text "null"; the progress bar is hidden but
                    // neither the list nor tvError changes.
                    if (data != null) {
                        if (!data.isError()) {
                            try {
                                tvError.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            // Items are appended after any already present, so a response with
                            // three articles grows an empty list to three entries before the
                            // adapter is notified.
                            for (int i = 0; i < data.getArticlelist().size(); i++) {
                                listArticleList.add(data.getArticlelist().get(i));
                            }
                            articleListingAdapter.notifyDataSetChanged();

                        } else {
                            try {
                                tvError.setText(R.string.no_article);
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
                public void onFailure(Call<ArticleListModel> call, Throwable t) {
                    Log.d("Constraints", "onFailure: " + t.toString());
                    progressbar.setVisibility(View.GONE);

                    try {
                        // The exception's own message becomes the visible error text.
                        tvError.setText(t.getMessage());
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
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
