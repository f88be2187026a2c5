/*
 * Shows the home screen: a ViewPager slideshow of three fixed drawables that advances by itself,
 * three links that open external pages, and a text line holding the title of the first program
 * from a web request. onCreateView builds the slide list from two parallel arrays. It starts a
 * Timer whose ticks are handed to the main thread through a Handler, wires the link clicks, then
 * calls getHomeProgram. That method fetches programs when the network is up and caches the first
 * title in shared preferences, and shows the cached title back when it is not. onDestroyView
 * cancels the timer.
 */
package com.project.srigopinathgaudiyamath.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    HomeGuruPagerAdapter homeGuruPagerAdapter;
    ViewPager viewPager;
    ImageView ivYoutube, ivFb;
    TextView tvWebsite;
    Context mContext;
    TextView tvTitle;
    MySharedPreferences mySharedPreferences;
    Timer swipeTimer;
    /**
     * Static, so the next slide index is shared by every HomeFragment and carries over when a new
     * one is created; the Update runnable wraps it to 0 once it reaches NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Parallel to title: entry i of each array makes slide i, so title needs at least as many
     * entries as this array or the loop below throws ArrayIndexOutOfBoundsException.
     */
    int myImageList[] = new int[]{
            R.drawable.guru2,
            R.drawable.guru1,
            R.drawable.guru3,
    };
    String title[] = new String[]{
            "HDG Swami Founder Example\nFounder Acharya of Sample Temple",
            "HDG Srila Prabhupada\n Bhakti Siddhanta Saraswati Goswami Thakur\nJagad-Guru, Founder Acharya of the all Gaudiya Math Mission",
            "Swami President Example\nPresident of \nSample Temple"
    };
    ArrayList<HomeGuruImages> listHomeGuruImages;
    /**
     * Filled with every program from a successful response, although only the first program's
     * title is shown.
     */
    ArrayList<HomeProgramModel.Program> homeProgram;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        mySharedPreferences = new MySharedPreferences(mContext);
        viewPager = view.findViewById(R.id.page_home_guru);
        ivYoutube = view.findViewById(R.id.ivYoutube);
        ivFb = view.findViewById(R.id.ivFb);
        tvWebsite = view.findViewById(R.id.tvWebsite);
        tvTitle = view.findViewById(R.id.tvTitle);
        listHomeGuruImages = new ArrayList<>();
        for (int i = 0; i < myImageList.length; i++) {
            HomeGuruImages homeGuruImages = new HomeGuruImages();
            homeGuruImages.setDrawable(myImageList[i]);
            homeGuruImages.setName(title[i]);
            listHomeGuruImages.add(homeGuruImages);
        }

        // Set before the timer is scheduled so the first Update tick already knows where to wrap;
        // with the three drawables here it is 3.
        NUM_PAGES = listHomeGuruImages.size();

        // Created on the thread running onCreateView, the main thread, so runnables posted to it
        // move the ViewPager there rather than on the Timer's background thread.
        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                // With three slides, successive ticks show pages 0, 1, 2; on the fourth tick
                // currentPage is 3, equal to NUM_PAGES, so it wraps to 0 and page 0 shows again.
                // The post-increment shows the current index and then advances it.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // First tick after 3000 ms, then every 2000 ms; each tick only posts Update to the handler
        // and never touches views itself.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 2000);
        homeGuruPagerAdapter = new HomeGuruPagerAdapter(listHomeGuruImages);
        viewPager.setAdapter(homeGuruPagerAdapter);
        // Each link builds an ACTION_VIEW intent for its URL so the system picks an app that can
        // open it.
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/example-channel"));
                startActivity(intent);
            }
        });
        ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/example.page/"));
                startActivity(intent);
            }
        });
        tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.temple.example"));
                startActivity(intent);
            }
        });
        // A new list per view, so programs from an earlier view are not added to this one.
        homeProgram = new ArrayList<>();
        getHomeProgram();
        return view;
    }

    /**
     * The slideshow's timer stops with its view, so a later HomeFragment's pages advance on one
     * timer only.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeTimer.cancel();
    }

    /**
     * Online, requests the program list asynchronously and shows and caches the first title;
     * offline, shows whatever title was cached by the last successful request.
     */
    private void getHomeProgram() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Call<HomeProgramModel> homeProgramModelCall = ApiHelperClass.getApiService().getHomeProgram();
            homeProgramModelCall.enqueue(new Callback<HomeProgramModel>() {
                @Override
                public void onResponse(Call<HomeProgramModel> call, Response<HomeProgramModel> response) {
                    HomeProgramModel homeProgramModel = response.body();
                    Log.d("Constraints", "onResponse: " + homeProgramModel);
                    if (homeProgramModel != null) {
                        // A false error flag means success; an empty program list leaves both the
                        // title text and the cache unchanged.
                        if (!homeProgramModel.getError()) {
                            for (int i = 0; i < homeProgramModel.getProgram().size(); i++) {
                                homeProgram.add(homeProgramModel.getProgram().get(i));
                            }
                            int size = homeProgramModel.getProgram().size();
                            if (size > 0) {
                                String title = homeProgramModel.getProgram().get(0).getTitle();
                                // Cached so the offline branch below can show the same title
                                // later.
                                mySharedPreferences.insertString(Constant.HOMEPROGRAM, title);
                                tvTitle.setText(title);
                            }
                        } else {
                            // A server-reported error clears the title instead of falling back to
                            // the cached one.
                            tvTitle.setText("");
                        }
                    } else {
                        // Reached when the body is null, such as for an unsuccessful HTTP status;
                        // it only logs and leaves the title as it was.
                        String responseString = new Gson().toJson(response.body());
                        Log.d("Constraints", "onResponse: " + responseString);
                    }
                }

                @Override
                public void onFailure(Call<HomeProgramModel> call, Throwable t) {
                    Log.d("Constraints", "onFailure: " + t.toString());
                    // A network or parsing failure also clears the title rather than using the
                    // cache.
                    tvTitle.setText("");
                }
            });
        } else {
            String myString = mySharedPreferences.getMyString(Constant.HOMEPROGRAM);
            tvTitle.setText(myString);
        }
    }

}
