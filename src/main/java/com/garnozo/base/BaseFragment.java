package com.garnozo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Same flow as BaseActivity for a fragment: inflate intiLayout(), bind views, then initView and
 * initData; onCreateView returns the bound root.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intiLayout(), container, false);
        ButterKnife.inject(this, view);
        initView();
        initData();
        return view;
    }

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    /** The fragments live in MainActivity, whose toast they share. */
    public void toastLong(String content) {
        ((BaseFramnetActivity) getActivity()).toastLong(content);
    }
}
