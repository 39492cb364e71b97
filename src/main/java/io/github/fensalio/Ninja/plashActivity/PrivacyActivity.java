/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, and uses the night-mode page
 * when BrowserSettings reports night mode.
 */
package io.github.fensalio.Ninja.plashActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;

public class PrivacyActivity extends Activity {
	
	private WebView webView;
	private boolean isNightModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_activity);
		isNightModel = BrowserSettings.isNightModel(this);
		webView = (WebView)findViewById(R.id.wb);
		WebSettings settings = webView.getSettings();
		// Overview mode fits the whole page to the screen at first, and the zoom settings then
		// allow pinch zoom.
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// The night flag is read only once, in onCreate, so a later change applies only when the
		// activity is created again.
		if (isNightModel) {
			webView.loadUrl("file:///android_asset/fNightModel.html");
		}else {
			webView.loadUrl("file:///android_asset/f.html");
		}
	}
}
