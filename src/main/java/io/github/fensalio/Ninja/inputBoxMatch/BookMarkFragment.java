/*
 * Builds a vertical list of saved bookmarks when the fragment's view is created. The bookmarks are
 * read once from RecordAction, which is opened before the query and closed straight after. They
 * are then handed to HistoryAdapter, so tapping a row loads its URL in the browser activity. When
 * the query returns nothing, a large-text header is attached above the empty list instead.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Database.Record;
import io.github.fensalio.Ninja.Database.RecordAction;

import java.util.ArrayList;

public class BookMarkFragment extends Fragment {
    ArrayList<Record> mData ;
    FragmentActivity mActivity;
    View mRootView;
    LinearLayoutManager mLinearLayoutManager;

    private HistoryAdapter historyAdapter;
    private RecyclerView recyclerView;


    public BookMarkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.guide_fragment_layout,container,false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.guide_recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        RecordAction action = new RecordAction(mActivity);
        action.open(false);
        // Records are copied into a new list while the action is open, and they are loaded only
        // here, so later bookmark changes appear only when onCreateView runs again.
        mData = new ArrayList<>(action.listBookmarks());
        action.close();
        historyAdapter = new HistoryAdapter(mActivity, mData);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The header is attached only when there are zero bookmarks; the adapter is still set,
        // with no rows.
        if (mData.size() == 0)
        {
            TextView textview = new TextView(mActivity);
            textview.setText("暂时没有书签");
            textview.setTextSize(28f);
            textview.setPadding(20,20,20,20);
            RecyclerViewHeader header = new RecyclerViewHeader(mActivity);
            header.addView(textview);
            header.attachTo(recyclerView);
        }
        recyclerView.setAdapter(historyAdapter);
        return  mRootView;

    }
}
