/*
 * Shows one news channel as a paged list in a RecyclerView with pull-to-refresh. getNewsData posts
 * a request for the current page through xUtils. A response with code 200 turns its "source" array
 * into NewsModel items, replaces the adapter's data on page 1 or appends to it on later pages,
 * stores the items through DBNewsUtils and advances page. The pending field allows one request in
 * flight at a time and lets a refresh discard the answer of an older one. Scrolling pauses and
 * resumes the shared image loader, asks for more through the handler when the list comes to rest
 * near its end, and starts hiding the browser activity's website grid after enough scrolling.
 */
package io.github.fensalio.Ninja.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Application.BrowserApplication;
import io.github.fensalio.Ninja.Database.News.DBNewsUtils;
import io.github.fensalio.Ninja.Unit.ViewUnit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewsFragment extends Fragment
{
    /**
     * Channel name taken from the "text" argument; it is sent as channel_name with each request
     * and passed to the adapter.
     */
    private String categoryName;
    private View view;
    private RecyclerView recyclerView;
    private NewsAdapter mNewsAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll.
     */
    int lastVisibleItem=0;
    /**
     * Net vertical scroll in pixels since the view was created; this class adds each dy and never
     * resets it.
     */
    int distance=0;
    /**
     * onSuccess does not add to this list; new pages reach the adapter through restData or
     * addData.
     */
    private ArrayList<NewsModel> newsData;
    /**
     * Next page to request, starting at 1. It goes up after every code-200 answer, even an empty
     * one, and a refresh sets it back to 1.
     */
    private int page=1;
    /**
     * Page size sent to the server, and also the margin used to decide when to load more.
     */
    private int limit=15;
    /**
     * The callback of the page request whose answer is awaited, null when none is.
     */
    private Callback.CommonCallback<String> pending;

    /**
     * NEWS_DATA_INIT_OK rebuilds the adapter and LOAD_MORE_DATA requests the next page.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                case NewsConfig.NEWS_DATA_INIT_OK:
                    // Builds a new adapter over newsData, replacing whatever the previous adapter
                    // held.
                    initNewsUi();
                    break;
                case NewsConfig.LOAD_MORE_DATA:
                    // This goes through getNewsData, so the message has no effect while a request
                    // is pending.
                    getNewsData();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.news_fragment, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.news_list);
        // The fragment must be created with arguments that hold "text".
        categoryName = this.getArguments().getString("text");
        swipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.srl_news_swiperefresh);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // getNewsData only starts the request, so initNewsUi sets mNewsAdapter before any answer
        // comes in, and onSuccess relies on it. On the first run newsData is empty, so the adapter
        // starts from the stored news when there is any.
        getNewsData();
        initNewsUi();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the next successful response replaces the list instead of
                // appending to it. A request still on its way is forgotten, and its answer dropped.
                page=1;
                pending=null;
                handler.sendEmptyMessage(NewsConfig.LOAD_MORE_DATA);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // dy of the latest onScrolled call; positive means the last movement was toward the
            // end of the list.
            int dsy=0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    // Image loading is paused while the list is dragged or flinging and resumed
                    // once it comes to rest.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        BrowserApplication.imageLoader.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        BrowserApplication.imageLoader.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        BrowserApplication.imageLoader.pause();
                        break;
                    default:break;
                }
                if (dsy>0){ //上拉
                    // More is loaded when the list comes to rest after moving toward its end and
                    // fewer than limit rows are left below. With limit 15 and last visible
                    // position 20, that holds while the adapter has fewer than 35 items.
                    if (newState==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+limit>mNewsAdapter.getItemCount() ){
                        handler.sendEmptyMessage(NewsConfig.LOAD_MORE_DATA);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断当前显示的是否为最后一条数据
                lastVisibleItem =mLinearLayoutManager.findLastVisibleItemPosition();
                dsy=dy;
                distance+=dy;
                int height = ViewUnit.getWindowHeight(NewsFragment.this.getActivity());
                // Starts hiding the website grid once the net scroll exceeds a quarter of the
                // window height, e.g. more than 480 px on a 1920 px window. It only happens when
                // no animation is running and the grid is not already hidden; clearing
                // isAnimationFinished first keeps later scroll events from starting a second
                // animation.
                if (BrowserActivity.browserActivity.isAnimationFinished && distance > height / 4 && !(BrowserActivity.browserActivity.recyclerHidden) ) {
                    BrowserActivity.browserActivity.isAnimationFinished = false;
                    WidgetAnimation.dismiss(BrowserActivity.browserActivity.findViewById(R.id.gridview_website), handler, NewsConfig.RECYCLERVIEW_HIDDEN, 500);
                }
            }
        });
        return view;
    }

    /**
     * Posts a request for page and limit of the current channel unless one is already pending.
     * Each callback compares itself with pending, so only the latest request can change the list
     * or free the slot.
     */
    protected void getNewsData() {
        if (newsData==null){
            newsData= new ArrayList<>();
        }
        // The page already asked for is not asked for again.
        if (pending!=null){
            return;
        }
        RequestParams params = null;
        try
        {
            params = NewsRequestParams.getNewsRequestParams(categoryName,page,limit);
            // The assignment happens while the arguments are evaluated, so pending is set before
            // post runs and before any answer can arrive.
            x.http().post(params, pending = new Callback.CommonCallback<String>()
            {
                @Override
                public void onSuccess(String result)
                {
                    // A callback that is no longer pending, because a refresh cleared it or a
                    // newer request replaced it, has its answer ignored.
                    if (pending!=this){
                        return;
                    }
                    try
                    {
                        JSONObject jo = new JSONObject(result);
                        int code=jo.getInt("code");
                        // Any other code leaves both page and the list unchanged.
                        if (code==200){
                            JSONArray articles = jo.getJSONArray("source");
                            ArrayList<NewsModel> pageItems = new ArrayList<>();
                            for (int i = 0; i < articles.length(); i++)
                            {
                                NewsModel nm = new NewsModel();
                                // Each entry is parsed again from its string form. getString
                                // throws when a field is missing, and the catch below then drops
                                // the whole page without advancing page.
                                JSONObject item = new JSONObject(articles.get(i).toString());
                                nm.setId(item.getString("id"));
                                nm.setTitle(item.getString("title"));
                                nm.setUrl(item.getString("url"));
                                nm.setSource(item.getString("source"));
                                nm.setDate(item.getString("date"));
                                JSONArray images = item.getJSONArray("image");
                                // An empty image array gives an empty list, which setImages turns
                                // into type 0.
                                if (images != null && images.length() != 0)
                                {
                                    ArrayList<String> imageNew = new ArrayList<String>();
                                    for (int j = 0; j < images.length(); j++)
                                    {
                                        imageNew.add(images.get(j).toString());
                                    }
                                    nm.setImages(imageNew);
                                } else
                                {
                                    nm.setImages(new ArrayList<String>());
                                }
                                pageItems.add(nm);
                            }
                            // An empty page neither clears nor extends the list, but page still
                            // advances.
                            if(pageItems.size()>0){
                                // A page of 1 means a first load or a refresh, so the adapter's
                                // items are replaced; later pages are appended.
                                if (page==1){
                                    mNewsAdapter.restData(pageItems,categoryName);
                                }else {
                                    mNewsAdapter.addData(pageItems,categoryName);
                                }
                                DBNewsUtils utils= new DBNewsUtils();
                                // Only the items of this page are stored.
                                utils.saveNews(NewsFragment.this.getActivity(),pageItems);
                            }
                            page++;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b)
                {
                }

                @Override
                public void onCancelled(Callback.CancelledException e)
                {
                }

                @Override
                public void onFinished()
                {
                    // pending is released here rather than in onSuccess, and only for this
                    // callback's own request. That way a finished older request cannot free the
                    // slot held by a newer one.
                    if (pending==this){
                        pending=null;
                    }
                }
            });
        } catch (Exception e)
        {
            // If building the parameters throws, pending keeps its value and no request starts.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over newsData. When nothing has been loaded, it first falls back to the
     * news saved in the database, and keeps the empty list if getNews returns null.
     */
    private void initNewsUi()
    {
        if (newsData.size()==0){
            ArrayList<NewsModel> newsItems=DBNewsUtils.getNews(getActivity());
            if (newsItems!=null){
                newsData=newsItems;
            }
        }
        mNewsAdapter = new NewsAdapter(getActivity(),newsData,categoryName);
        recyclerView.setAdapter(mNewsAdapter);
    }
}
