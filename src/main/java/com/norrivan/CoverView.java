/*
 * Shows the book's cover in bold serif at a scaled size; its text and colours stay unset until
 * loadXML is called.
 */
package com.norrivan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

/**
 * CoverView
 * 
 * The book's cover: title, author and colours from the "cover" element of style.xml.
 */
public class CoverView extends TextView
{
	public CoverView(Context context)
	{
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setTypeface(Typeface.SERIF, Typeface.BOLD);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * AnUtil.scale);
	}

	// ------------------------------------------ //	
	public void loadXML(Map<String, Map<String, Object>> xml)
	{
		Map<String, Object> cover = xml.get("cover");
		// loadXML needs a cover element with title, author, text and background; the title and
		// author are separated by a blank line, and the colours take Color.parseColor forms such
		// as #rrggbb.
		this.setText(cover.get("title") + "\n\n" + cover.get("author"));
		this.setTextColor(Color.parseColor((String) cover.get("text")));
		this.setBackgroundColor(Color.parseColor((String) cover.get("background")));
	}
}
