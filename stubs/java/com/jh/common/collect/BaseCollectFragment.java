package com.jh.common.collect;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the maker's common library fragment base (com.jh.common.collect.BaseCollectFragment),
 * which added usage collection to a support Fragment; here it is a plain support Fragment.
 */
public abstract class BaseCollectFragment extends Fragment {
}
