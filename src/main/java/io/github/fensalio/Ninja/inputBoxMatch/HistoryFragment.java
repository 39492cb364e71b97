/*
 * Builds the history list when the fragment's view is created. Records are read once from
 * RecordAction between open and close. They are then thinned so that runs of adjacent entries with
 * the same title and URL show as one row, and the result is passed to HistoryAdapter. When nothing
 * is left, a large-text header is attached above the empty list.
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

public class HistoryFragment extends Fragment {
    ArrayList<Record> mData ;
    FragmentActivity mActivity;
    View mRootView;
    LinearLayoutManager mLinearLayoutManager;

    private HistoryAdapter historyAdapter;
    private RecyclerView recyclerView;


    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.guide_fragment_layout,container,false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.guide_recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        RecordAction action = new RecordAction(mActivity);
        action.open(false);
        mData = new ArrayList<>();
        ArrayList<Record> mHostory = new ArrayList<>(action.listHistory());
        action.close();
        // Skip entries identical to the one directly before them
        Record perHistory = null;
        // perHistory advances on kept and skipped records alike. For example, A, A, B, A yields A,
        // B, A, because repeats that are not adjacent are kept.
        for (Record s : mHostory)
        {
            // Every record after the first must have a non-null title and URL, since equals is
            // called on them.
            if (perHistory != null && s.getTitle().equals(perHistory.getTitle()) && s.getURL().equals(perHistory.getURL())) { perHistory = s;}
            else { perHistory = s; mData.add(s);}
        }

        historyAdapter = new HistoryAdapter(mActivity, mData);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        if(mData.size() == 0)
        {
            TextView textview = new TextView(mActivity);
            textview.setText("暂时没有历史记录");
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
