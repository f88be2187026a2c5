/*
 * Shows a fixed screen by inflating a layout resource and returning it as the fragment's view. No
 * data is bound and no state is kept, so every piece of content comes from the layout.
 */
package com.project.srigopinathgaudiyamath.guruinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.project.srigopinathgaudiyamath.R;

public class LordChaitanyaFragment extends Fragment {

    /**
     * Passes false because the fragment manager adds the returned view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lord_chaitanya, container, false);

    }

}
