/*
 * Binds site ads into grid cells of label and icon, and loads an ad's URL in the browser activity
 * when its cell is tapped. Each cell shows the ad description and an icon. The icon is the default
 * web icon when the ad has no icon address, or otherwise an image fetched through the
 * application's shared image loader. A tap also records a navigation click event tagged with the
 * ad description.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Ad.WebAdData;
import io.github.fensalio.Ninja.Application.BrowserApplication;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.util.CustomEventCommit;

import java.util.ArrayList;

public class GuideReycleAdapter extends RecyclerView.Adapter<GuideReycleAdapter.GuideRecycleViewHold> {

    /**
     * Held by reference, not copied, so the caller and this adapter share one list.
     */
    ArrayList<WebAdData.AdData> adDatas;
    Context mContext;
    private GuideListener guideListener;
    public void setGuideListener(GuideListener l){
        guideListener = l;
    }

    @Override
    public GuideRecycleViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_website, parent, false);
        GuideRecycleViewHold hold = new GuideRecycleViewHold(view);
        return hold;
    }

    @Override
    public void onBindViewHolder(GuideRecycleViewHold holder, int position) {
        final WebAdData.AdData mAdData = adDatas.get(position);
        holder.label.setText(mAdData.mDescription);
        // The tag carries the icon address into the loader call below; it is set before the
        // branch, so a recycled view never keeps a stale address.
        holder.icon.setTag(mAdData.mIcon);
        if(TextUtils.isEmpty(mAdData.mIcon)){
            holder.icon.setImageResource(R.drawable.web_icon_default);

        }else{
            BrowserApplication.imageLoader.displayImage((String)holder.icon.getTag(),holder.icon,BrowserApplication.options);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind sets a fresh listener that captures this position's ad, replacing the
                // one a recycled holder had.
                BrowserActivity.browserActivity.updateAlbum(mAdData.mURL);
                CustomEventCommit.commitClickEventNav(mContext,CustomEventCommit.KEY_MAIN_PAGE,"WebSite:"+mAdData.mDescription);

            }
        });
    }



public static class GuideRecycleViewHold extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView label;
    public final ImageView icon;


    public GuideRecycleViewHold(View view) {
        super(view);
        mView = view;
        // The label view in the cell layout must be a FoxTextView, or this cast fails.
        label = (FoxTextView) mView.findViewById(R.id.website_lable_textview);
        icon = (ImageView) mView.findViewById(R.id.website_icon_imageview);

    }
}
    @Override
    public int getItemCount() {
        return adDatas.size();
    }


    public GuideReycleAdapter(Context context, ArrayList<WebAdData.AdData> adDatas){
        this.adDatas = adDatas;
        mContext = context;
    }

}
