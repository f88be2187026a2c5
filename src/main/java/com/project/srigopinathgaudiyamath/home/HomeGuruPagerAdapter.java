/*
 * Supplies the pages of the home slideshow: each position inflates row_home_guru and shows the
 * drawable of the HomeGuruImages at that index. The inflated view is itself the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.project.srigopinathgaudiyamath.home;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.project.srigopinathgaudiyamath.R;

import java.util.ArrayList;

public class HomeGuruPagerAdapter extends PagerAdapter {

    /**
     * Held by reference from the caller; getCount reads its size on each call.
     */
    ArrayList<HomeGuruImages> listHomeGuruImages;

    public HomeGuruPagerAdapter(ArrayList<HomeGuruImages> listHomeGuruImages) {
        this.listHomeGuruImages = listHomeGuruImages;
    }

    @Override
    public int getCount() {
        return listHomeGuruImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(container.getContext());
        View view = mLayoutInflater.inflate(R.layout.row_home_guru, container, false);
        ImageView imageView = view.findViewById(R.id.ivGuru);
        imageView.setImageResource(listHomeGuruImages.get(position).getDrawable());
        // The page has to be added to the container here, since the pager shows only what
        // instantiateItem attaches.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }

}
