/*
 * Shows the site entries held by the running BrowserActivity as a five-column grid, with one
 * GuideReycleAdapter cell per entry. The list is copied from the activity's command ad data when
 * the view is created, so later changes to that data are not seen until the view is rebuilt. The
 * activity's static instance must already be set at that point.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Ad.WebAdData;

import java.util.ArrayList;

public class GuideFragment extends Fragment {

    FragmentActivity mActivity;
    View mRootView;
    LinearLayoutManager mLinearLayoutManager;

    private GuideReycleAdapter reycleAdapter;
    private RecyclerView recyclerView;


    public GuideFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.guide_fragment_layout,container,false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.guide_recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        ArrayList<WebAdData.AdData> siteAds = new ArrayList<>(BrowserActivity.browserActivity.mCmdAdData.mSiteAd);
        reycleAdapter = new GuideReycleAdapter(mActivity,siteAds);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // This grid manager replaces the linear one set above, so rows hold five cells each; for
        // 12 entries that gives rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        recyclerView.setAdapter(reycleAdapter);
        return  mRootView;

    }
}
