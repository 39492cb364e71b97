/*
 * Builds xUtils request parameters for the news service: one for the channel list, one for a page
 * of a channel's items. Each sends a single "json" body parameter.
 */
package io.github.fensalio.Ninja.news;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NewsRequestParams
{
	public static RequestParams getCatagoryRequestParams()
	{
		RequestParams requestParams = new RequestParams("http://news.app.example/index.php/bitInfomation/channel");
		requestParams.addBodyParameter("json", "{}");
		return requestParams;
	}

	public static RequestParams getNewsRequestParams(String catalog, int page, int limit) throws JSONException
	{
		RequestParams requestParams = new RequestParams("http://news.app.example/index.php/bitInfomation/list");
		// The body is a JSON object string, e.g. {"channel_name":"tech","page":2,"limit":15}; a
		// JSONException from put reaches the caller.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("channel_name", catalog);
		jsonObject.put("page", page);
		jsonObject.put("limit", limit);
		requestParams.addBodyParameter("json", jsonObject.toString());
		return requestParams;
	}

}
