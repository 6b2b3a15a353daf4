package com.norrivan;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every URL that a WebView loads, in order (ShadowWebView keeps only the last).
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView
{
	public final List<String> urls = new ArrayList<String>();

	@Implementation
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}
}
