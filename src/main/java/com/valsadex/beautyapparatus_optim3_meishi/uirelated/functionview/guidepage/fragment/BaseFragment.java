package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the guide pages.
 */
public class BaseFragment extends Fragment {
}
