/*
 * Shows quote images in a two-column grid backed by a list that the fragment and QuotesAdapter
 * share. onCreateView creates an empty list and the adapter, then requests the quotes at once. A
 * successful response appends the items and notifies the adapter. An error flag, a failed call or
 * a missing network shows a message in tvError and hides the grid instead.
 */
package com.project.srigopinathgaudiyamath.quotes;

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

import com.google.gson.Gson;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *QuotesFragment with REST API Function
 */
public class QuotesListFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView tvError;
    QuotesAdapter quotesAdapter;
    ProgressBar progressbar;
    Context mContext;
    /**
     * The same object is handed to QuotesAdapter, so items appended here are what the grid renders
     * after notifyDataSetChanged.
     */
    ArrayList<QuotesList.Quoteslist> listQuotes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quotes_list, container, false);
        recyclerView = view.findViewById(R.id.rv_quotes);
        tvError = view.findViewById(R.id.tv_error);
        progressbar = view.findViewById(R.id.progressbar);
        //Set context
        mContext = getActivity();
        //Set Lists
        listQuotes = new ArrayList<>();
        //Set Layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        //Assign Adapter
        quotesAdapter = new QuotesAdapter(listQuotes, mContext);
        recyclerView.setAdapter(quotesAdapter);
        //Request Webservice
        getQuotesList();
        return view;
    }

    private void getQuotesList() {
        // Without a network no request is made. The no_internet text replaces the grid instead.
        if (CustomNetwork.isNetworkAvailable(mContext)){

            progressbar.setVisibility(View.VISIBLE);
                Call<QuotesList> call = ApiHelperClass.getApiService().getQuotesList();
                call.enqueue(new Callback<QuotesList>() {
                    @Override
                    public void onResponse(Call<QuotesList> call, Response<QuotesList> response) {
                        // Hidden before the body is examined, so every response path clears the
                        // spinner.
                        progressbar.setVisibility(View.GONE);

                            QuotesList quotesList = response.body();

                            if (quotesList != null) {
                                // A false error flag means the list is usable. A true flag shows
                                // the "No quotes found" text instead of the grid.
                                if (!quotesList.getError()) {

                                    try {
                                        tvError.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }

                                    // Items are appended in server order to the list the adapter
                                    // reads.
                                    for (int i = 0; i < quotesList.getQuoteslist().size(); i++) {
                                        listQuotes.add(quotesList.getQuoteslist().get(i));
                                    }
                                    // A full refresh, since the items were added without per-item
                                    // notifications.
                                    quotesAdapter.notifyDataSetChanged();
                                } else {
                                    try {
                                        tvError.setText("No quotes found");
                                        tvError.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }

                                }

                        }else {
                                // A null body, as Retrofit gives for unsuccessful HTTP responses,
                                // is only logged. The grid and error text keep whatever visibility
                                // they had, and Gson writes the null body as "null".
                                Log.d("Constraints", "onResponse: " + new Gson().toJson(response.body()));
                            }
                    }

                    @Override
                    public void onFailure(Call<QuotesList> call, Throwable t) {
                        // A failed call hides the grid and shows the throwable's message in
                        // tvError.
                        Log.d("Constraints", "onFailure: " + t.toString());
                        progressbar.setVisibility(View.GONE);
                        try {
                            tvError.setText(t.getMessage());
                            tvError.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                });

        }else {
            try {
                    tvError.setText(getString(R.string.no_internet));
                    tvError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }
}
