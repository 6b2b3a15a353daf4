/*
 * A black splash that stacks the app name above an indeterminate spinner, both centred; nothing on
 * it changes once it is built.
 */
package com.norrivan;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * LoadingView
 * 
 * The splash shown while Main loads the book: the app's name and a spinner.
 */
public class LoadingView extends LinearLayout
{
	public LoadingView(Context context)
	{
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundColor(Color.BLACK);

		TextView name = new TextView(context);
		name.setText(R.string.app_name);
		name.setTextColor(Color.WHITE);
		// The name is 32 pixels times AnUtil.scale, so 64 pixels on a screen whose short side is
		// 640.
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * AnUtil.scale);
		this.addView(name);
		this.addView(new ProgressBar(context));
	}
}
