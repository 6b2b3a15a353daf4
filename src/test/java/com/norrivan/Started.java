/*
 * Base class for the Main tests. Before each test it launches Main, waits past the loading view
 * with Launch.start, and takes the contents list and the page's header, search bar and web view by
 * child position. A test that calls start again gets fields that point to the new activity. tap
 * and click then run queued main-looper work, so their effects can be checked at once.
 */
package com.norrivan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts Main as the host does before each test, and finds the views that the tests drive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class Started
{
	protected ActivityController<Main> controller;
	protected Main main;
	protected InfoView view;
	protected XList list;
	protected LinearLayout header, searchBar;
	protected WebView webView;
	protected RecordingWebView web;
	protected WebViewClient client;

	@Before
	public void start() throws Exception
	{
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		view = Launch.start(main);
		list = (XList) view.getChildAt(InfoView.LIST_VIEW);
		// The page's children must stay in this order (header, search bar, web view) for these
		// casts to hold.
		LinearLayout page = (LinearLayout) view.getChildAt(InfoView.CONTENT_VIEW);
		header = (LinearLayout) page.getChildAt(0);
		searchBar = (LinearLayout) page.getChildAt(1);
		webView = (WebView) page.getChildAt(2);
		// RecordingWebView, registered in Config, is the web view's shadow, so every loaded URL is
		// kept.
		web = Shadow.extract(webView);
		client = web.getWebViewClient();
	}

	/** Taps entry i of the contents list. */
	protected void tap(int i) {
		// No row view is needed; the position and the id are both i.
		list.performItemClick(null, i, i);
		idle();
	}

	protected void click(int headerButton) {
		header.getChildAt(headerButton).performClick();
		idle();
	}

	protected static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	protected static String chapter(String file) { return "file:///android_asset/html_data/" + file; }
}
