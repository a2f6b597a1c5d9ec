/*
 * Base fragment whose view is inflated ahead of time by setContentLayout and returned from
 * onCreateView. It turns lifecycle and hide/show changes into the onShowPage and onHidePage hooks.
 * setContentLayout must run before onCreateView, for example in onCreate, or the fragment returns
 * a null view and findView fails. onAttach keeps the activity as host when it implements
 * LoadCallback.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.ViewInjector;

public abstract class InnFragment extends Fragment {
    LoadCallback host;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError("fragment", "onResume");
        // A fragment resumed while hidden stays quiet until onHiddenChanged(false) reports that it
        // is shown.
        if (!isHidden()) {
            onShowPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logError("fragment", "onPause");
        // This runs even when the fragment is already hidden, so onHidePage can run twice for a
        // fragment that is hidden and then paused.
        onHidePage();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("userimg", "fragment onDestroy");

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logError("fragment", "onHiddenChanged:" + hidden);
        if (hidden) {
            onHidePage();
        } else {
            onShowPage();
        }
    }

    protected void onShowPage() {

    }

    protected void onHidePage() {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    protected abstract String getPageName();

    View rootView;

    protected final void setContentLayout(int layoutId) {
        // No parent is supplied, so the root element's layout_ attributes are not applied at
        // inflation.
        rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        ViewInjector.inject(this, rootView, 0);
        onBind();
    }

    /** Runs once the content layout's views are injected. */
    protected void onBind() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            if (activity instanceof LoadCallback) {
                host = (LoadCallback) activity;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        EventLogger.logPageStart(getPageName());
        return this.rootView;
    }

    public final View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void goBack() {
        Activity activity = getActivity();
        // Inside an InnActivity the close goes through closeActivity, so that activity's back
        // handling applies; any other activity is simply finished.
        if (activity instanceof InnActivity) {
            InnActivity ia = (InnActivity) activity;
            ia.closeActivity();
        } else {
            activity.finish();
        }
    }

}
