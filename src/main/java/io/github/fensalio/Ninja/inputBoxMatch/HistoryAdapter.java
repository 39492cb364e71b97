/*
 * Lists browser records as rows of title and URL, and loads a row's URL in the browser activity
 * when the row is tapped. The adapter keeps its own list: the constructor and restData copy what
 * they are given, while addData appends to it. Both restData and addData then refresh the whole
 * list.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Database.Record;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.SimpleViewHolder> {

    public final static int LAST_POSITION = -1;
    private final Context mContext;
    private ArrayList<Record> mData;

    public HistoryAdapter(Context context,ArrayList<Record> mData){
        this.mContext = context;
        // A null list gives an empty adapter; otherwise the adapter holds a copy, so later changes
        // to the caller's list do not reach the rows.
        if (mData != null)
        { this.mData = new ArrayList<>(mData); }
        else { this.mData = new ArrayList<>(); }
    }
    public void restData(ArrayList<Record> newData){
        // newData must not be null, because the copy constructor throws on it.
        mData = new ArrayList<>(newData);
        notifyDataSetChanged();
    }
    public void addData(ArrayList<Record> newData)
    {
        // Appends after the existing rows: with 3 rows and 2 new records, positions 3 and 4 are
        // the new ones.
        mData.addAll(newData);
        notifyDataSetChanged();
    }



    @Override
    public HistoryAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.complete_item, parent, false);
        HistoryAdapter.SimpleViewHolder cvh = new HistoryAdapter.SimpleViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.SimpleViewHolder holder, int position) {
        final Record record = mData.get(position);
        holder.title.setText(record.getTitle());
        // Visibility is set on every bind, so the URL line is shown in each bound row.
        holder.url.setVisibility(View.VISIBLE);
        holder.url.setText(record.getURL());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.browserActivity.updateAlbum(record.getURL());

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class  SimpleViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView url;

        public SimpleViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) mView.findViewById(R.id.complete_item_title);
            url = (TextView) mView.findViewById(R.id.complete_item_url);
        }
    }
}
