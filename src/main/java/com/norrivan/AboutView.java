/*
 * Shows the about string as centred white text on a dark panel, with padding and text size scaled
 * by AnUtil.scale.
 */
package com.norrivan;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * AboutView
 * 
 * Tells what the app is.
 */
public class AboutView extends TextView
{
	public AboutView(Context context)
	{
		super(context);
		this.setText(R.string.about);
		this.setGravity(Gravity.CENTER);
		// With scale 2 (a 640 pixel short side) the padding is 48 pixels and the text 36; the cast
		// drops any fraction.
		int pad = (int) (24 * AnUtil.scale);
		this.setPadding(pad, pad, pad, pad);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * AnUtil.scale);
		this.setTextColor(Color.WHITE);
		this.setBackgroundColor(0xff2f3e46);
	}
}
