/*
 * Loads a bundled HTML agreement from the app assets and shows it as styled text under a title
 * bar. onCreate inflates the layout, installs the title fragment, then reads the asset; a tap on
 * the agreement container closes the screen.
 */
package com.garvolix.practice.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class AgreementActivity extends BaseActivity {

	private LinearLayout ll_agreement, ll_loading;
	private TextView about_content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement_layout);
		initTitleBar();
		initView();
	}

	private void initTitleBar(){
		replaceFragment(R.id.fl_agreement_title, DefaultTitleBarFragment.newInstance(new Builder()
		.setTitleRes(R.string.agreement_title_text)));
	}

	private void initView(){
		
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		about_content_text = (TextView) findViewById(R.id.about_content_text);
		try {
			InputStream is = getAssets().open("agreement.html");

			ByteArrayBuffer baf = new ByteArrayBuffer(1024);

			int current = 0;

			// Reads one byte at a time into a buffer that starts at 1024 bytes and grows as
			// needed; the bytes are decoded as UTF-8 only after the loop, so multi-byte characters
			// are never split.
			while ((current = is.read()) != -1) {

				baf.append(current);

			}

			String text = EncodingUtils.getString(baf.toByteArray(), "utf-8");
			is.close();
			// If the asset is empty, or reading throws (the exception is only logged below), the
			// loading view stays visible and no text is set.
			if (text.length() > 0) {
				ll_loading.setVisibility(View.GONE);
				about_content_text.setText(Html.fromHtml(text));
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
		ll_agreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
