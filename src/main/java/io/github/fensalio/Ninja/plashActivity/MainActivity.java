/*
 * Shows a privacy-policy screen where tapping the underlined policy text opens PrivacyActivity,
 * and tapping accept saves the choice in the default shared preferences and then moves on to
 * BrowserActivity. onCreate sets the layout before init looks up the views, and a single onClick
 * handles both views by telling them apart by id.
 */
package io.github.fensalio.Ninja.plashActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;

public class MainActivity extends Activity implements View.OnClickListener {

	private TextView policy;
	private CheckBox checkBox;
	private Button accept;
	private Context mContext;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_policy);
		mContext = this;
		init();
	}
	private void init() {
		policy = (TextView)findViewById(R.id.policy);
		// The underline makes the policy text look like a link, since it opens the full policy
		// when tapped.
		policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		checkBox = (CheckBox)findViewById(R.id.check);
		accept = (Button)findViewById(R.id.accept);
		policy.setOnClickListener(this);
		accept.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.policy:
			Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
			startActivity(intent);
			break;
		case R.id.accept:
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			// commit writes the flag synchronously, so "isFirst" is already stored as false before
			// the browser starts.
			sp.edit().putBoolean("isFirst", false).commit();
			Intent intent2 = new Intent(MainActivity.this, BrowserActivity.class);
			startActivity(intent2);
			// finish takes this screen off the back stack, so Back from the browser does not come
			// here again.
			finish();
			break;
		default:
			break;
		}
	}

}
