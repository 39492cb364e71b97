/*
 * Holds constants for the news feature: two service endpoints, counts, integer status codes, and
 * the row layout types that NewsAdapter switches on.
 */
package io.github.fensalio.Ninja.news;

public class NewsConfig {
    public final  static String  CATAGORY_URL  ="http://app.news-service.example/index.php/bitInfomation/channel";  // 新闻分类接口
    public final  static int INIT_CATEGORY = 7; // 默认加载7个分类
    public final  static int RECYCLERVIEW_HIDDEN = 4;
    public final  static int RECYCLERVIEW_SHOW = 5;
    public final  static int LOAD_MORE_DATA = 3; // 加载更多数据（上拉加载）

    public final  static String  LIST_URL ="http://app.news-service.example/index.php/bitInfomation/list"; // 新闻接口
    public final  static int NO_CATEGORY_DATA = 6; //暂无新闻

    public final  static int  NEWS_CATAGORY_INIT_OK  = 1 ;
    public final static int NEWS_DATA_INIT_OK = 2; // 新闻分类第一页加载成功
    
    /**
     * These three must stay compile-time constants, because NewsAdapter uses them as switch
     * labels; 2 is not a layout type.
     */
    public final static int  NEWS_LAYOUT_VS_NO_PIC =0 ;// 无图新闻 布局
    public final static int  NEWS_LAYOUT_VS_ONE_PIC =1;// 一张图新闻布局
    public final static int  NEWS_LAYOUT_VS_3_PIC =3;// 3 张图新闻布局
    
}
