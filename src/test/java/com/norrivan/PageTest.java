/*
 * Robolectric tests of the chapter page, each starting from the Main that Started has launched:
 * the search bar, reading aloud through TextToSpeech, and the AOSound page-sound interface.
 * Robolectric runs no page JavaScript, so js calls the Java interface methods by reflection as a
 * page script would. Results are read from the web view's recorded URLs and from the TextToSpeech
 * and MediaPlayer shadows.
 */
package com.norrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * Search in a page, reading aloud and page sound, on the first chapter.
 */
public class PageTest extends Started
{
	/**
	 * Header child positions of the speech and search buttons.
	 */
	private static final int SPEECH = 4, SEARCH = 5;

	/** Calls a method of a JavaScript interface as the page would. */
	private Object js(String name, String method, Object... args) throws Exception {
		Object ext = web.getJavascriptInterface(name);
		// Matching is by name only, so the first method found with that name is called;
		// setAccessible lets it be invoked even when it or its class is not public.
		for (Method m : ext.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				return m.invoke(ext, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	@Test
	public void searchEscapesTheTextAndGoesBothWays()
	{
		tap(1);
		click(SEARCH);
		assertEquals(View.VISIBLE, searchBar.getVisibility());
		assertEquals("javascript:resetSearch()", web.getLastLoadedUrl());

		EditText field = (EditText) searchBar.getChildAt(0);
		field.setText("Ada's \\light");
		// Done from the soft keyboard starts no search; only the Enter key does.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("javascript:resetSearch()", web.getLastLoadedUrl());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The quote and the backslash are escaped so the text stays a single JavaScript string
		// literal: Ada's \light is sent as 'Ada\'s \\light'.
		assertEquals("javascript:searchNext('Ada\\'s \\\\light')", web.getLastLoadedUrl());
		// Search bar children 1 and 2 step back and forward through the matches.
		searchBar.getChildAt(1).performClick();
		assertEquals("javascript:searchPrev('Ada\\'s \\\\light')", web.getLastLoadedUrl());
		searchBar.getChildAt(2).performClick();
		assertEquals("javascript:searchNext('Ada\\'s \\\\light')", web.getLastLoadedUrl());

		click(SEARCH);
		assertEquals(View.GONE, searchBar.getVisibility());
		assertEquals("javascript:resetSearch()", web.getLastLoadedUrl());
	}

	@Test
	public void speechReadsOnUntilStopped() throws Exception
	{
		tap(1);
		click(SPEECH);
		assertEquals("javascript:syn()", web.getLastLoadedUrl());
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The page hands each utterance to Ext.setutt, and once it has been spoken the next one is
		// requested by loading nextutt().
		js("Ext", "setutt", "Every evening Ada climbed the hundred steps.");
		idle();
		assertEquals("Every evening Ada climbed the hundred steps.", tts.getLastSpokenText());
		assertEquals("javascript:nextutt()", web.getLastLoadedUrl());

		// After stop, a late utterance must not request another, so no URL is loaded.
		click(SPEECH);
		assertTrue(tts.isStopped());
		int loaded = web.urls.size();
		js("Ext", "setutt", "She trimmed the wick.");
		idle();
		assertEquals(loaded, web.urls.size());
	}

	@Test
	public void openingAnotherEntryStopsSpeech() throws Exception
	{
		tap(1);
		click(SPEECH);
		js("Ext", "setutt", "Every evening Ada climbed the hundred steps.");
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertFalse(shadowOf(tts).isStopped());
		tap(2);
		assertTrue(shadowOf(tts).isStopped());
	}

	@Test
	public void disabledSpeechHasNoButton() throws Exception
	{
		assertEquals(6, header.getChildCount());
		// DISABLE_TTS is static, so it is reset in finally to keep other tests unaffected; the
		// header built by the new start has no speech button, 5 children instead of 6.
		Main.DISABLE_TTS = true;
		try {
			start();
		} finally {
			Main.DISABLE_TTS = false;
		}
		assertEquals(5, header.getChildCount());
	}

	@Test
	public void pageSoundPlaysPausesStopsAndSwitches() throws Exception
	{
		// Every data source reports a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The player is read from the interface's private mp field so its shadow can be reached.
		Field field = web.getJavascriptInterface("AOSound").getClass().getDeclaredField("mp");
		field.setAccessible(true);
		ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(web.getJavascriptInterface("AOSound")));

		js("AOSound", "load", "chime.wav");
		DataSource chime = player.getDataSource();
		assertEquals(500, js("AOSound", "dur"));
		js("AOSound", "play");
		assertEquals(true, js("AOSound", "playing"));
		js("AOSound", "seek", 200);
		idle();
		assertEquals(200, js("AOSound", "pos"));
		js("AOSound", "pause");
		assertEquals(false, js("AOSound", "playing"));
		// Stopping and then playing again starts from position 0.
		js("AOSound", "stop");
		js("AOSound", "play");
		assertEquals(true, js("AOSound", "playing"));
		assertEquals(0, js("AOSound", "pos"));

		// Loading another file changes the data source on the same player, and it plays again.
		js("AOSound", "load", "html_data/wind.wav");
		assertNotEquals(chime, player.getDataSource());
		js("AOSound", "play");
		assertEquals(true, js("AOSound", "playing"));
	}
}
