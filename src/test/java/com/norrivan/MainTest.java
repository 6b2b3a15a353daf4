/*
 * Robolectric tests of Main as a user drives it, built on Started, which launches Main before each
 * test and exposes the contents list, the header, the web view and its client. Each test taps list
 * entries or header buttons, then checks which InfoView child is shown, the URL the web view last
 * loaded, and any dialogs, intents or saved preferences that result. The expected names and
 * colours come from the assets read through loadItems and loadStyle, so changing the book's HTML
 * or style.xml means changing them here.
 */
package com.norrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch, the contents, cover and about views, moving between entries, the reading place and
 * the options menu.
 */
public class MainTest extends Started
{
	/**
	 * Header child positions of the back, previous and next buttons; PageTest uses 4 and 5 for
	 * speech and search.
	 */
	private static final int BACK = 0, PREV = 1, NEXT = 2;

	@Test
	public void launchFillsTheContentsInStyleAndShowsTheCover()
	{
		// One entry per HTML asset, named by its title, in file-name order.
		String[] names = { "Cover", "The Harbour Light", "The Night of the Storm", "Morning Comes",
				"About NorriVan" };
		assertEquals(names.length, list.getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], list.getItemAtPosition(i));
		assertEquals(InfoView.COVER_VIEW, view.getDisplayedChild());

		// These are the list and cover colours from style.xml, read back after loadXML applied
		// them.
		assertEquals(0xfff4ecd8, ((ColorDrawable) list.getBackground()).getColor());
		TextView cover = (TextView) view.getChildAt(InfoView.COVER_VIEW);
		assertEquals("The Lantern Keeper\n\nA NorriVan book", cover.getText().toString());
		assertEquals(0xfff1c453, cover.getCurrentTextColor());
	}

	@Test
	public void adsPrintTheirId() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The ad id is printed during launch, so stdout is captured around a second start and
		// restored even if that start throws.
		System.setOut(new PrintStream(out, true));
		try {
			start();
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Ad ID : " + Main.AD_ID));
	}

	@Test
	public void tappingEntriesOpensThemAndEachLeadsBackToTheContents()
	{
		// Entry 1 is the first chapter, and 0 and 4 open the cover and the about view. Each
		// returns to the list by its own route: back for a chapter, a tap on the view itself for
		// the cover and about.
		tap(1);
		assertEquals(InfoView.CONTENT_VIEW, view.getDisplayedChild());
		assertEquals(chapter("01_harbour.html"), web.getLastLoadedUrl());
		click(BACK);
		assertEquals(InfoView.LIST_VIEW, view.getDisplayedChild());

		tap(0);
		assertEquals(InfoView.COVER_VIEW, view.getDisplayedChild());
		view.getChildAt(InfoView.COVER_VIEW).performClick();
		assertEquals(InfoView.LIST_VIEW, view.getDisplayedChild());

		tap(4);
		assertEquals(InfoView.ABOUT_VIEW, view.getDisplayedChild());
		view.getChildAt(InfoView.ABOUT_VIEW).performClick();
		assertEquals(InfoView.LIST_VIEW, view.getDisplayedChild());
	}

	@Test
	public void nextAndPrevMoveAndStopAtTheEnds()
	{
		// From the cover, next opens entry 1, and the busy dialog stays up until the page starts
		// loading.
		click(NEXT);
		Dialog busy = ShadowDialog.getLatestDialog();
		assertTrue(busy.isShowing());
		assertEquals(chapter("01_harbour.html"), web.getLastLoadedUrl());
		client.onPageStarted(webView, web.getLastLoadedUrl(), null);
		assertFalse(busy.isShowing());

		// At the last entry next reselects it, because select clamps, and no busy dialog is shown;
		// prev at the first entry behaves the same way.
		tap(4);
		click(NEXT);
		assertEquals(4, list.getSelectedIndex());
		assertEquals(InfoView.ABOUT_VIEW, view.getDisplayedChild());
		assertFalse(busy.isShowing());

		tap(0);
		click(PREV);
		assertEquals(0, list.getSelectedIndex());
		assertEquals(InfoView.COVER_VIEW, view.getDisplayedChild());
		assertFalse(busy.isShowing());
	}

	@Test
	public void finishedPagesGetTheScriptThenTheStyle()
	{
		tap(2);
		client.onPageFinished(webView, chapter("02_storm.html"));
		// The script and then the stylesheet are the third- and second-last URLs loaded, and one
		// more load follows them.
		int script = web.urls.size() - 3;
		assertTrue(web.urls.get(script).contains("script.src='../js/main.js'"));
		assertTrue(web.urls.get(script + 1).contains("fileref.href='../css/master.css'"));
	}

	@Test
	public void onlyWebLinksOpenOutsideTheApp()
	{
		// A return of true means the app handled the link by starting a view intent; a chapter URL
		// returns false and starts nothing.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://en.wikipedia.org/wiki/Lighthouse"));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://en.wikipedia.org/wiki/Lighthouse", intent.getDataString());

		assertFalse(client.shouldOverrideUrlLoading(webView, chapter("03_morning.html")));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theReadingPlaceIsKeptAcrossLaunches() throws Exception
	{
		tap(2);
		webView.scrollTo(0, 240);
		// Pausing saves the chapter and its scroll position, and a second activity paused before
		// its loading ends must leave them intact.
		controller.pause();
		// Leaving during the splash keeps the saved place.
		Robolectric.buildActivity(Main.class).setup().pause();

		start();
		assertEquals(InfoView.CONTENT_VIEW, view.getDisplayedChild());
		assertEquals(chapter("02_storm.html"), web.getLastLoadedUrl());
		// The saved scroll is applied by a script loaded once the page finishes.
		client.onPageFinished(webView, web.getLastLoadedUrl());
		assertEquals("javascript:window.scrollTo(0,240);", web.getLastLoadedUrl());

		controller.pause();
		// The saved value is the list index, 2 here, under chpt.
		assertEquals(2, main.getSharedPreferences(Main.SAVED_STATE_PREFS, 0).getInt("chpt", -1));
		click(NEXT);
		assertEquals(chapter("03_morning.html"), web.getLastLoadedUrl());
	}

	@Test
	public void theOptionsMenuActsOnEachItem()
	{
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals(5, menu.size());
		// Item 2's icon is a layered drawable.
		assertTrue(menu.getItem(2).getIcon() instanceof LayerDrawable);

		main.onOptionsItemSelected(menu.getItem(0));
		SeekBar slider = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		slider.setProgress(40);
		// A slider value of 40 out of 100 gives a brightness of 0.4.
		assertEquals(0.4f, main.getWindow().getAttributes().screenBrightness, 0.001f);

		main.onOptionsItemSelected(menu.getItem(1));
		assertEquals(View.GONE, header.getVisibility());
		main.onOptionsItemSelected(menu.getItem(1));
		assertEquals(View.VISIBLE, header.getVisibility());

		// Items 4 and 3 take effect only after the main looper runs, hence the idle calls; item 2
		// shows the list at once.
		main.onOptionsItemSelected(menu.getItem(4));
		idle();
		assertEquals(chapter("01_harbour.html"), web.getLastLoadedUrl());
		main.onOptionsItemSelected(menu.getItem(3));
		idle();
		assertEquals(InfoView.COVER_VIEW, view.getDisplayedChild());
		main.onOptionsItemSelected(menu.getItem(2));
		assertEquals(InfoView.LIST_VIEW, view.getDisplayedChild());

		// An unknown item is left unhandled and returns false.
		assertFalse(main.onOptionsItemSelected(menu.add("Bookmarks")));
	}
}
