/*
 * Builds padded image buttons for the header and the search bar. Without a given background, each
 * button gets its own new state-list drawable from createButtonDrawable, so no two buttons share
 * drawable state.
 */
package com.norrivan.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import com.norrivan.AnUtil;

/**
 * Buttons
 * 
 * Image buttons for the header and the search bar.
 */
@SuppressWarnings("deprecation")
public final class Buttons
{
	private static final int PRESSED_COLOR = 0xffffc857;
	private static final int NORMAL_COLOR = 0x00000000;

	private Buttons() {}

	// ------------------------------------------ //	
	public static ImageButton createImageButton(Context context, int resId) {
		return createImageButton(context, resId, createButtonDrawable());
	}

	public static ImageButton createImageButton(Context context, int resId, Drawable background)
	{
		ImageButton button = new ImageButton(context);
		button.setImageResource(resId);
		button.setBackgroundDrawable(background);
		// Padding is 4 pixels times AnUtil.scale, which is 8 on a screen whose short side is 640.
		int pad = (int) (4 * AnUtil.scale);
		button.setPadding(pad, pad, pad, pad);
		return button;
	}

	// ------------------------------------------ //	
	/**
	 * Clear, and amber while pressed.
	 */
	public static Drawable createButtonDrawable()
	{
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(PRESSED_COLOR));
		// The empty state set matches every state, and StateListDrawable uses the first match, so
		// this entry must come after the pressed one.
		d.addState(new int[] {}, new ColorDrawable(NORMAL_COLOR));
		return d;
	}
}
