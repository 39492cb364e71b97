/*
 * Holds one news item: its text and link fields, its image URLs, a layout type derived from the
 * image count and a clicked flag. NewsFragment fills one from each JSON entry and calls setImages
 * for every item, so type is always set there.
 */
package io.github.fensalio.Ninja.news;

import java.util.ArrayList;

public class NewsModel {
	private String url;
	private String title;
	private String source;
	private String date;
	private String channel_id;
	private String id;
	private String isVideo;
	private ArrayList<String> images;
	private String adUrl;
	private String urlVideo;
	private int type;// 0:无图 1:一张图 3:多张图

	private boolean isOnClicked=false;

	public void setIsOnClicked(boolean isOnClicked)
	{
		this.isOnClicked = isOnClicked;
	}

	public boolean isOnClicked()
	{
		return isOnClicked;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns null until setImages has run.
	 */
	public ArrayList<String> getImages()
	{
		return images;
	}

	public String getAdUrl()
	{
		return adUrl;
	}

	public String getChannel_id()
	{
		return channel_id;
	}

	public String getDate()
	{
		return date;
	}

	public String getId()
	{
		return id;
	}

	
	public String getIsVideo()
	{
		return isVideo;
	}

	public String getSource()
	{
		return source;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}

	public String getUrlVideo()
	{
		return urlVideo;
	}

	public void setAdUrl(String adUrl)
	{
		this.adUrl = adUrl;
	}

	public void setChannel_id(String channel_id)
	{
		this.channel_id = channel_id;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Copies the given list and derives type from its size: one image gives type 1, two or more
	 * give type 3, and none gives type 0 with an empty list. A null list throws. type changes
	 * nowhere else.
	 */
	public void setImages(ArrayList<String> images)
	{
		if (images.size()>0){
			this.images=new ArrayList<String>(images);
			if (images.size()==1){
				type=1;
			}else {
				type=3;
			}
		}else {
			this.images = new ArrayList<String>();
			type=0;
		}
	}
	public void setIsVideo(String isVideo)
	{
		this.isVideo = isVideo;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setUrlVideo(String urlVideo)
	{
		this.urlVideo = urlVideo;
	}

}
