/*
 * Stand-in for the Kuaishou content SDK's KsContentPage (closed SDK): a feed page given as a
 * fragment, with page-load callbacks and extra items the app may insert. Only the members the app
 * calls.
 */
package com.kwad.sdk.api;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface KsContentPage {

    void setAddSubEnable(boolean enable);

    Fragment getFragment();

    void addPageLoadListener(OnPageLoadListener listener);

    /** How many extra items fit in the loaded page. */
    int getSubCountInPage();

    void addSubItem(List<SubShowItem> items);

    interface OnPageLoadListener {
        void onLoadError(KsContentPage contentPage);

        void onLoadStart(KsContentPage contentPage, int type);

        void onLoadFinish(KsContentPage contentPage, int type);
    }

    /** An extra item the app inserts into the feed. */
    interface SubShowItem {
        View getView();
    }
}
