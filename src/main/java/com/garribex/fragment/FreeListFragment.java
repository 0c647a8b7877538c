/*
 * Fragment that only inflates the free-list layout into its container, without attaching it, and
 * holds no data, listeners or state of its own.
 */
package com.garribex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garribex.R;

public class FreeListFragment extends Fragment {

    public FreeListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_free_list, container, false);
    }

}
