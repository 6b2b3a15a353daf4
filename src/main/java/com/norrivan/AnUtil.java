/*
 * Static helpers shared by the views. setScale records a size factor that the views multiply into
 * their pixel sizes. loadItems builds contents entries from the HTML assets, and loadStyle reads
 * style.xml into nested maps that CoverView and XList take colours from. Views read scale in their
 * constructors, so setScale has to run before they are built; until then scale stays 1. Both
 * loaders catch every exception and return whatever they gathered before it.
 */
package com.norrivan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AnUtil
 * 
 * Loads the book's chapters and style from the assets, and small view helpers.
 */
public final class AnUtil
{
	private static final String STYLE_FILE = "style.xml";
	/**
	 * The lazy group takes the first title only, DOTALL lets a title span lines, and case folding
	 * also matches <TITLE>.
	 */
	private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Screen size relative to a 320 pixel wide screen, recorded by setScale. Views multiply
	 * their sizes by it.
	 */
	public static float scale = 1f;

	private AnUtil() {}

	// ------------------------------------------ //	
	public static void setScale(int width, int height) {
		// The shorter side decides, so rotating the screen leaves scale unchanged: 1080 by 1920
		// gives 1080 / 320 = 3.375.
		scale = Math.min(width, height) / 320f;
	}

	// ------------------------------------------ //	
	/**
	 * One item per .html file in assets/html_data, in file-name order, named by its title.
	 */
	public static List<InfoView.Item> loadItems(Context cx) {
		List<InfoView.Item> items = new ArrayList<InfoView.Item>();
		try {
			String[] files = cx.getAssets().list(InfoView.ASSET_SUBFOLDER);
			// Sorting makes the entries follow file names, whatever order list() returns.
			Arrays.sort(files);
			for (String f : files) {
				if (!f.endsWith(".html")) continue;

				InputStream in = cx.getAssets().open(InfoView.ASSET_SUBFOLDER + "/" + f);
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// file as one token.
				String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();

				Matcher m = TITLE.matcher(html);
				InfoView.DefaultItem item = new InfoView.DefaultItem();
				// A file with no title is named by its file name, extension included.
				item.setName(m.find() ? m.group(1).trim() : f);
				item.setURL("file:///android_asset/" + InfoView.ASSET_SUBFOLDER + "/" + f);
				items.add(item);
			}
		} catch (Exception e) { e.printStackTrace(); }
		return items;
	}

	// ------------------------------------------ //	
	/**
	 * Each element of assets/style.xml, by name, to its attributes.
	 */
	public static Map<String, Map<String, Object>> loadStyle(Context cx) {
		Map<String, Map<String, Object>> style = new HashMap<String, Map<String, Object>>();
		try {
			InputStream in = cx.getAssets().open(STYLE_FILE);
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			// Every start tag at any depth becomes an entry, and a later element with the same
			// name replaces the earlier one's map.
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) continue;

				Map<String, Object> attrs = new HashMap<String, Object>();
				for (int i = 0; i < p.getAttributeCount(); i++)
					attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
				style.put(p.getName(), attrs);
			}
			in.close();
		} catch (Exception e) { e.printStackTrace(); }
		return style;
	}

	// ------------------------------------------ //	
	/**
	 * The second drawable drawn over the first.
	 */
	public static Drawable combine(Drawable back, Drawable front) {
		return new LayerDrawable(new Drawable[] { back, front });
	}

	// ------------------------------------------ //	
	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// ------------------------------------------ //	
	public static boolean isVisible(View v) { return v.getVisibility() == View.VISIBLE; }
}
