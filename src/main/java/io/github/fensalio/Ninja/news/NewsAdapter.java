/*
 * Binds news items to one of three row layouts chosen by each item's type: title only, title with
 * one image, or title with three images. Items are kept in the adapter's own list together with
 * the category they belong to. addData appends only when the category matches and replaces the
 * list otherwise. A tap opens NewsDetailActivity with the item's URL, greys the title at once and
 * marks the item as clicked, so the grey colour survives rebinding.
 */
package io.github.fensalio.Ninja.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Application.BrowserApplication;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private ArrayList<NewsModel> mData;
    /**
     * Category of the items in mData; addData compares against it to decide between appending and
     * replacing.
     */
    private String cata;
    private NewsItemOnclick newsItemOnclick;

    public void setNewsItemOnclick(NewsItemOnclick newsItemOnclick) {
        this.newsItemOnclick = newsItemOnclick;
    }

    /**
     * A null list and a given list are both copied into a fresh list, so the caller's list is
     * never shared with the adapter.
     */
    public NewsAdapter(Context context,ArrayList<NewsModel> mData,String cata){
        this.cata = cata;
        this.mContext = context;
        this.mData = new ArrayList<>();
         this.mData.addAll(mData ==null?new ArrayList():mData);
    }
    /**
     * Empties the list without notifying RecyclerView; the rows change only at the next call that
     * notifies.
     */
    public void clearData() { mData.clear(); }
    /**
     * Replaces the items, and catagray becomes current, so a later addData of it appends.
     */
    public void restData(ArrayList<NewsModel> newData,String catagray){
       // newData must not be null, because addAll throws on it.
       mData.clear();
        mData.addAll(newData);
        cata = catagray;
        notifyDataSetChanged();
    }
    /**
     * Example: with cata "tech", addData(items, "tech") appends after the current rows.
     * addData(items, "sports") drops them, shows only the new items and makes "sports" current.
     * catagray must not be null.
     */
    public void addData(ArrayList<NewsModel> newData ,String catagray )
    {


        if (catagray.equals(cata)) { mData.addAll(newData);}
        else {
            mData.clear();
            mData.addAll(newData);
            cata = catagray;
        }
        notifyDataSetChanged();

    }
    @Override
    public int getItemViewType(int position) {
        // The model's type is returned unchanged; onCreateViewHolder maps it to a layout.
        NewsModel mNewsModel = mData.get(position);
        return mNewsModel.getType();

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 gives a title-only row, type 1 a one-image row, and 3 or any other value, 2
        // included, a three-image row. Binding must therefore cast to the same holder class.
        switch (viewType) {
            case NewsConfig.NEWS_LAYOUT_VS_NO_PIC:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_vs_no_pic, parent, false);
                viewHolder = new NoImageViewHolder(view);
                break;
            case NewsConfig.NEWS_LAYOUT_VS_ONE_PIC:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_vs_one_pic, parent, false);
                viewHolder = new OneImageViewHolder(view);
                break;
            case NewsConfig.NEWS_LAYOUT_VS_3_PIC:

            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_vs_3_pic, parent, false);
                viewHolder = new ThreeImageViewHolder(view);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is final, so each click listener acts on the model bound here, not on a later
        // one that reuses the holder.
        final NewsModel item = mData.get(position);
        // One intent is built per bind, carrying the URL under the key "URL"; the click listener
        // below reuses it.
        final Intent intent  = new Intent(mContext,NewsDetailActivity.class);
        intent.putExtra("URL",item.getUrl());
        String label ;
        // The source is shown when present; a null or empty source falls back to the date.
        if (item.getSource() == null || item.getSource().equals("")) label = item.getDate();
        else  label = item.getSource();
        // As in onCreateViewHolder, any type other than 0 and 1 is bound as a three-image row.
        switch (getItemViewType(position))
        {
            case NewsConfig.NEWS_LAYOUT_VS_NO_PIC :
                ((NoImageViewHolder)holder).title.setText(item.getTitle());
                // Both colours are set on every bind because holders are recycled. Otherwise a row
                // first used by a clicked item would stay grey when reused for an unclicked one.
                if ( item.isOnClicked()) {  ((NoImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));}
                else { ((NoImageViewHolder)holder).title.setTextColor(Color.BLACK);}
                ((NoImageViewHolder)holder).label.setText(label);
                ((NoImageViewHolder)holder).mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is greyed directly for instant feedback, and the flag on the
                        // model keeps it grey when the row is bound again.
                        mContext.startActivity(intent);
                        ((NoImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));
                        item.setIsOnClicked(true);

                    }
                });
                break;
            case NewsConfig.NEWS_LAYOUT_VS_ONE_PIC :
                ((OneImageViewHolder)holder).title.setText(item.getTitle());
                if (item.isOnClicked()) {((OneImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));}
                else { ((OneImageViewHolder)holder).title.setTextColor(Color.BLACK);}
                ((OneImageViewHolder)holder).label.setText(label);
                // Only the first image is used, so the item needs at least one image URL.
                BrowserApplication.imageLoader.displayImage(item.getImages().get(0),((OneImageViewHolder)holder).imageView,BrowserApplication.options);
                ((OneImageViewHolder)holder).mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(intent);
                        ((OneImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));
                        item .setIsOnClicked(true);

                    }
                });
                break;
            case NewsConfig.NEWS_LAYOUT_VS_3_PIC :
            default:
                ((ThreeImageViewHolder)holder).title.setText(item.getTitle());
                if (item.isOnClicked()){ ((ThreeImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));}
                else { ((ThreeImageViewHolder)holder).title.setTextColor(Color.BLACK);}
                ((ThreeImageViewHolder)holder).label.setText(label);
                // The three-image layout needs at least two image URLs. The third slot is loaded
                // only when there are exactly three, and is emptied otherwise.
                BrowserApplication.imageLoader.displayImage(item.getImages().get(0),((ThreeImageViewHolder)holder).imageView1,BrowserApplication.options);
                BrowserApplication.imageLoader.displayImage(item.getImages().get(1),((ThreeImageViewHolder)holder).imageView2,BrowserApplication.options);
                if (item.getImages().size() == 3)
                {BrowserApplication.imageLoader.displayImage(item.getImages().get(2),((ThreeImageViewHolder)holder).imageView3,BrowserApplication.options); }
                else {BrowserApplication.imageLoader.displayImage(null,((ThreeImageViewHolder)holder).imageView3,BrowserApplication.options); }
                ((ThreeImageViewHolder)holder).mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(intent);
                        ((ThreeImageViewHolder)holder).title.setTextColor(mContext.getResources().getColor(R.color.gray_400));
                        item.setIsOnClicked(true);

                    }
                });

                break;
        }


    }
    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the views of a three-image row; the title and label ids are shared with the other two
     * holders.
     */
    public static class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView label;
        public final ImageView imageView1,imageView2,imageView3;

        public ThreeImageViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) mView.findViewById(android.support.design.R.id.title);
            label = (TextView) mView.findViewById(R.id.label);
            imageView1 = (ImageView)mView.findViewById(R.id.images1);
            imageView2 = (ImageView)mView.findViewById(R.id.images2);
            imageView3 = (ImageView)mView.findViewById(R.id.images3);
        }
    }
    /**
     * Holds a one-image row; its image is looked up with the design library's icon id.
     */
    public static class OneImageViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView label;
        public final ImageView imageView;

        public OneImageViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) mView.findViewById(android.support.design.R.id.title);
            label = (TextView) mView.findViewById(R.id.label);
            imageView = (ImageView)mView.findViewById(android.support.design.R.id.icon);
        }
    }
    /**
     * Title-only row, used for type 0.
     */
    public  static class NoImageViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView label;

        public NoImageViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) mView.findViewById(android.support.design.R.id.title);
            label = (TextView) mView.findViewById(R.id.label);
        }
    }

}
