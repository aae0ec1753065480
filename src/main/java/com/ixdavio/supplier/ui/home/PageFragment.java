/*
 * Fragment that only shows a fixed test layout.
 */
package com.ixdavio.supplier.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavio.supplier.R;

public class PageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is neither attached here nor given layout params
        // from the container.
        return inflater.inflate(R.layout.fragment_test,null);
    }
}
