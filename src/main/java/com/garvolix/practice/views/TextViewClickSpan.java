/*
 * A ClickableSpan that hands both its drawing style and its click to a listener, plus a helper
 * that applies a span to the first regex match in a text and installs it on a TextView.
 */
package com.garvolix.practice.views;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的关键字可点击，样式和点击交给OnTextviewClickListener
 */
public class TextViewClickSpan extends ClickableSpan {

	public interface OnTextviewClickListener {
		void setStyle(TextPaint ds);

		void clickTextView();
	}

	private OnTextviewClickListener listener;

	public TextViewClickSpan(OnTextviewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Called when the span is drawn, letting the listener set colour or underline on the
		// paint.
		listener.setStyle(ds);
	}

	@Override
	public void onClick(View widget) {
		listener.clickTextView();
	}

	/**
	 * 第一个匹配pattern的关键字设为可点击
	 */
	public static void setKeyworkClickable(TextView textView, SpannableString spannableString,
			Pattern pattern, ClickableSpan clickableSpan) {
		Matcher matcher = pattern.matcher(spannableString);
		// Only the first match gets the span; with no match the TextView is left untouched.
		if (matcher.find()) {
			// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the keyword outside
			// the span.
			spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
			// Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so
			// onClick would never fire.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
