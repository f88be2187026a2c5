/*
 * Builds a two-column grid and fetches the image listing at once from onCreateView. Each item goes
 * into the same ArrayList the QuotesAdapter was built on, so rows appear only when that list is
 * filled and the adapter is notified. Each failure path hands showError a message that takes the
 * grid's place. Callbacks arrive on the main thread through ApiHelperClass's callback executor, so
 * they touch the views directly.
 */
package com.project.srigopinathgaudiyamath.images;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.quotes.QuotesAdapter;
import com.project.srigopinathgaudiyamath.quotes.QuotesList;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the listed images in the quotes screen's two-column grid, with the same preview and
 * download.
 */
public class ImageListFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tvError;
    QuotesAdapter quotesAdapter;
    ProgressBar progressbar;
    Context mContext;
    /**
     * The adapter is given this instance, so items must be added to it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    ArrayList<QuotesList.Quoteslist> listImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quotes_list, container, false);
        recyclerView = view.findViewById(R.id.rv_quotes);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        mContext = getActivity();
        listImages = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        quotesAdapter = new QuotesAdapter(listImages, mContext);
        recyclerView.setAdapter(quotesAdapter);
        getImagesList();
        return view;
    }

    private void getImagesList() {
        // With no network, no request is made and the progress bar is never shown; only the error
        // text appears.
        if (!CustomNetwork.isNetworkAvailable(mContext)) {
            showError(getString(R.string.no_internet));
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        ApiHelperClass.getApiService().getImagesList().enqueue(new Callback<ImageList>() {
            @Override
            public void onResponse(Call<ImageList> call, Response<ImageList> response) {
                progressbar.setVisibility(View.GONE);
                ImageList imageList = response.body();
                // A null body, such as an unsuccessful HTTP code gives in Retrofit, is only
                // logged: the progress bar hides but neither the grid nor an error message
                // changes.
                if (imageList == null) {
                    Log.d("Constraints", "onResponse: no body, code " + response.code());
                } else if (!imageList.getError()) {
                    tvError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Appends to the current contents; the list starts empty each time
                    // onCreateView runs.
                    listImages.addAll(imageList.getImageslist());
                    quotesAdapter.notifyDataSetChanged();
                } else {
                    showError("No images found");
                }
            }

            @Override
            public void onFailure(Call<ImageList> call, Throwable t) {
                Log.d("Constraints", "onFailure: " + t.toString());
                progressbar.setVisibility(View.GONE);
                showError(t.getMessage());
            }
        });
    }

    /**
     * Swaps the grid for the message; the success branch reverses both visibilities, so a later
     * success can replace an earlier error.
     */
    private void showError(String text) {
        tvError.setText(text);
        tvError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
