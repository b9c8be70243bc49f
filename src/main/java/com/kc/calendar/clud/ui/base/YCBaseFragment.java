/*
 * Gives fragments one setup order: the layout from setLayoutResId is inflated, then initView and
 * initData run each time the fragment's view is created.
 */
package com.kc.calendar.clud.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages: inflates the page's layout, then calls initView() and initData() once
 * the view exists.
 */
public abstract class YCBaseFragment extends Fragment {

    public abstract int setLayoutResId();

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void clearFindViewByIdCache() {
    }

    /**
     * Looks the id up in the fragment's current view on each call, and gives null before the view
     * is created or after it is destroyed.
     */
    public View findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
