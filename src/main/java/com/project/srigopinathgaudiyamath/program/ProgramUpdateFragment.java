/*
 * Builds a single-column list and fetches the program listing at once from onCreateView. Items go
 * into the ArrayList the ArticleListingAdapter was built on, so filling that list and notifying
 * the adapter is what shows rows. Each failure path uses showError, which puts its message in the
 * list's place. Callbacks come back on the main thread through ApiHelperClass's callback executor,
 * so views are updated directly in them.
 */
package com.project.srigopinathgaudiyamath.program;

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

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.article.ArticleListModel;
import com.project.srigopinathgaudiyamath.article.ArticleListingAdapter;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the program updates in the article list's rows, with the same preview on a tap.
 */
public class ProgramUpdateFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tvError;
    ProgressBar progressbar;
    Context mContext;
    /**
     * The adapter holds this same instance, so it must be filled in place rather than reassigned.
     */
    ArrayList<ArticleListModel.Articlelist> listProgram;
    ArticleListingAdapter articleListingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_article layout's list carries the id rv_quotes, which is why that id is
        // looked up here.
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        recyclerView = view.findViewById(R.id.rv_quotes);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        mContext = getActivity();
        listProgram = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        articleListingAdapter = new ArticleListingAdapter(listProgram, mContext);
        recyclerView.setAdapter(articleListingAdapter);
        getProgramList();
        return view;
    }

    private void getProgramList() {
        // With no network, no request is made and the progress bar stays hidden; only the error
        // text shows.
        if (!CustomNetwork.isNetworkAvailable(mContext)) {
            showError(getString(R.string.no_internet));
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        ApiHelperClass.getApiService().getProgramList().enqueue(new Callback<ProgramListModel>() {
            @Override
            public void onResponse(Call<ProgramListModel> call, Response<ProgramListModel> response) {
                progressbar.setVisibility(View.GONE);
                ProgramListModel data = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP code, is only logged:
                // the progress bar hides and the screen otherwise stays as it was.
                if (data == null) {
                    Log.d("Constraints", "onResponse: no body, code " + response.code());
                } else if (!data.getError()) {
                    tvError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Appends to the current contents; the list is new and empty each time the
                    // view is created.
                    listProgram.addAll(data.getProgram());
                    articleListingAdapter.notifyDataSetChanged();
                } else {
                    showError("No programs found");
                }
            }

            @Override
            public void onFailure(Call<ProgramListModel> call, Throwable t) {
                Log.d("Constraints", "onFailure: " + t.toString());
                progressbar.setVisibility(View.GONE);
                showError(t.getMessage());
            }
        });
    }

    /**
     * Hides the list so the message takes its place; the success branch sets both visibilities
     * back.
     */
    private void showError(String text) {
        tvError.setText(text);
        tvError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
