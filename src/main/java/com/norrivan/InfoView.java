/*
 * Hosts five screens in one ViewAnimator (loading, cover, chapter list, a content page with a
 * button header, a hidden search bar and a WebView, and an about screen) and switches between them
 * as list entries are selected through the XList listener. Each item's URL is either loaded into
 * the WebView or is one of the markers ":cover" and ":about", which switch screens instead. After
 * every page load, a script and a stylesheet are injected and any pending scroll position is
 * applied. Page JavaScript calls back through the "Ext" bridge to drive speech one utterance at a
 * time, and through "AOSound" to play audio assets. Items and list rows share one index, so
 * entries must be added before setChapter selects one.
 */
package com.norrivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.norrivan.ui.Animations;
import com.norrivan.ui.BusyDialog;
import com.norrivan.ui.Buttons;
import com.norrivan.ui.Gradients;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * InfoView
 * 
 * A multi-page viewer using the Android Webview component to display the book's
 * content. Contains elements for Searching, page-turn buttons and speech
 * synthesis.
 * 
 */
@SuppressWarnings("deprecation")
public class InfoView extends ViewAnimator implements XList.ListSelectionListener
{
	/**
	 * The assets folder of the chapters, and the prefix that AOSound.load adds to relative sound
	 * names so they resolve inside it.
	 */
	static final String ASSET_SUBFOLDER = "html_data";
	/**
	 * Relative URLs, resolved against the URL of the page being shown, not against the assets
	 * root.
	 */
	private static final String JS_URL = "../js/main.js";
	private static final String CSS_URL = "../css/master.css";

	/**
	 * A javascript: URL that appends a script tag for JS_URL to the head; loading it into the
	 * WebView runs it inside the current page.
	 */
	private static final String MASTER_SCRIPT = "javascript:(function() { var script=document.createElement('script');"
			+ "script.type='text/javascript';" + "script.src='" + JS_URL + "';" + "document.getElementsByTagName('head').item(0).appendChild(script);})()";
	private static final String STYLE_SCRIPT = "javascript:(function() { var fileref=document.createElement('link');"
			+ "fileref.rel='stylesheet';" + "fileref.type='text/css';" + "fileref.href='" + CSS_URL + "';"
			+ "document.getElementsByTagName('head')[0].appendChild(fileref);})()";

	/**
	 * Creates the notice paragraph if the page lacks one, otherwise detaches the existing one;
	 * either way it is then appended as the last child of body, so repeated runs leave a single
	 * notice at the end.
	 */
	private static final String COPY_SCRIPT = "javascript:(function() { "
			+ "var p=document.getElementById('copyleft_notice');"
			+ "if"
			+ "(!p){p = document.createElement('p');p.id = 'copyleft_notice';"
			+ "p.innerHTML = \""
			+ "<center>"
			+ "<a rel='license' href='http://creativecommons.org/licenses/by-nc-nd/3.0/'>"
			+ "<img alt='Creative Commons License' style='border-width:0' src='file:///android_asset/img/cc' /></a><br />"
			+ "<span style='font-size:12px;font-weight:bold;'>This content is "
			+ "<a rel='license' href='http://creativecommons.org/licenses/by-nc-nd/3.0/'>Creative Commons</a> "
			+ "licensed</span>" + "</center>" + "\";" + "}" + "else{" + "p.parentNode.removeChild(p);" + "}" + "document.getElementsByTagName('body')[0].appendChild(p);})()";

	// ------------------------------------------ //	
	public static final int LOADING_VIEW = 0;
	/**
	 * Child positions used by addView in the constructor and by setDisplayedChild; the constructor
	 * adds children in numeric order 0 to 4, so each index is valid at the moment it is inserted.
	 */
	public static final int ABOUT_VIEW = 4;
	public static final int LIST_VIEW = 2;
	public static final int CONTENT_VIEW = 3;
	public static final int COVER_VIEW = 1;

	/**
	 * Direction codes for localSearch; any other value makes it do nothing.
	 */
	public static final int SEARCH_NEXT = 1;
	public static final int SEARCH_PREV = 2;

	// ------------------------------------------ //	
	private int titleSize = 18;
	private int titleColor = Color.WHITE;
	private int searchBarColor = 0xff707070;

	/**
	 * An entry of the chapter list: the name is the row text and the URL is loaded into the
	 * WebView unless it is ":cover" or ":about".
	 */
	public static interface Item {
		public String getTitle();
		public String getName();
		public String getURL();
		public void setURL(String url);
		public void setTitle(String str);
		public void setName(String str);
	}

	/**
	 * Fields start as empty strings, so the equals checks in itemSelected work on an item whose
	 * URL was never set.
	 */
	public static class DefaultItem implements Item {
		private String name = "";
		private String title = "";
		private String url = "";

		public String getName() { return this.name; }
		public String getTitle() { return this.title; }
		public String getURL() { return this.url; }
		public void setURL(String u) { this.url = u; }
		public void setName(String n) { this.name = n; }
		public void setTitle(String t) { this.title = t; }
	}

	// ------------------------------------------ //	
	private List<Item> items = new ArrayList<Item>();

	// ------------------------------------------ //	
	private WebView webView;
	private LinearLayout header, pageView, searchBar;
	private BusyDialog busyDialog;
	private CoverView coverView;
	private AboutView aboutView;
	private XList xlist;
	private ImageButton nextButton, prevButton, backButton, searchButton, speechButton;
	private EditText searchField;

	// ------------------------------------------ //	
	private Drawable headerDrawable = new GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM, Gradients.GRAY);

	// ------------------------------------------ //	
	private boolean isSpeaking = false;
	/**
	 * Pending scroll offset, applied by the next onPageFinished and then reset to 0, so it affects
	 * only one page load.
	 */
	private int pageScrollY = 0;
	private SpeechSynth synth;

	// ------------------------------------------ //	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public InfoView(Context context)
	{
		super(context);

		// When an utterance ends while speech mode is on, calls the page's nextutt function; the
		// chain stops once isSpeaking is cleared by the speech button, endsyn or a new selection.
		SpeechSynth.SpeechListener speechListener = new SpeechSynth.SpeechListener() {
			public void onSpeechComplete(String utterance) {
				if (isSpeaking) {
					webView.loadUrl("javascript:nextutt()");
				}
			}
		};

		synth = new SpeechSynth(context, speechListener);

		this.xlist = new XList(context);
		this.webView = new WebView(context);
		this.header = new LinearLayout(context);
		this.pageView = new LinearLayout(context);
		this.searchBar = new LinearLayout(context);
		this.busyDialog = new BusyDialog(context);
		this.header.setOrientation(LinearLayout.HORIZONTAL);
		this.searchBar.setOrientation(LinearLayout.HORIZONTAL);
		this.pageView.setOrientation(LinearLayout.VERTICAL);
		this.header.setPadding(0, 0, 0, 0);

		this.backButton = Buttons.createImageButton(context, R.drawable.book_contents);
		backButton.setOnClickListener(backButtonListener);
		header.addView(backButton);

		this.prevButton = Buttons.createImageButton(context, R.drawable.arrow_left);
		prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { prev(); } });

		this.nextButton = Buttons.createImageButton(context, R.drawable.arrow_right);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { next(); } });

		header.addView(prevButton);
		header.addView(nextButton);

		speechButton = Buttons.createImageButton(context, R.drawable.speech);
		speechButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The flag is flipped first: turning on swaps the icon and starts the page's syn
				// function, turning off restores the icon and stops the synthesizer.
				isSpeaking = !isSpeaking; 
				if (isSpeaking) {
					speechButton.setImageResource(R.drawable.mute_speech);
					webView.loadUrl("javascript:syn()"); 
				} else {
					stopSpeaking(); 
				}
			}
		});

		this.searchButton = Buttons.createImageButton(context, R.drawable.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each press toggles the bar and also calls the page's resetSearch, whether the
				// bar opens or closes.
				searchBar.setVisibility(searchBar.isShown() ? View.GONE
						: View.VISIBLE);
				webView.loadUrl("javascript:resetSearch()");
			}
		});

		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER).weight = 3;
		LinearLayout.LayoutParams spp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// An invisible spacer of zero height placed between the page buttons and the speech and
		// search buttons.
		spp.height = 0;

		View sp = new View(context);
		sp.setVisibility(View.INVISIBLE);

		header.addView(sp, spp);
		header.addView(speechButton);
		header.addView(searchButton);

		// setBackgroundDrawable is the deprecated call; setBackground is used only if it throws.
		try {
			header.setBackgroundDrawable(headerDrawable);
		} catch (Throwable t) {
			header.setBackground(headerDrawable);
		}

		searchBar.setVisibility(View.GONE);
		searchBar.setBackgroundColor(this.searchBarColor);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3);
		// Replaces the weight of 3 passed to the constructor, so the field's effective weight is
		// 0.5.
		llp.weight = 0.5f;

		this.searchField = new EditText(context);
		searchField.setSingleLine(true);
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
				// Only a real Enter key event searches forward; IME actions that arrive with a
				// null event are ignored, and returning false leaves default handling in place.
				if (e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					localSearch(SEARCH_NEXT);
				}

				return false;
			}
		});
		this.searchBar.addView(searchField, llp);

		ImageButton lbtn = Buttons.createImageButton(context,
				R.drawable.find_prev,
				Buttons.createButtonDrawable());

		lbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localSearch(SEARCH_PREV);	
			}
		});
		// Minimum width in pixels, so the icon button keeps a usable size inside the search bar.
		lbtn.setMinimumWidth(40);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		this.searchBar.addView(lbtn, lp);

		ImageButton rbtn = Buttons.createImageButton(context,
				R.drawable.find_next,
				Buttons.createButtonDrawable());

		rbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localSearch(SEARCH_NEXT);
			}
		});

		rbtn.setMinimumWidth(40);

		this.searchBar.addView(rbtn, lp);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		this.pageView.addView(this.header);
		this.pageView.addView(this.searchBar);
		this.pageView.addView(this.webView, lp2);

		this.coverView = new CoverView(context);
		this.coverView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cover animates forward to the list, while the about screen below animates
				// backward to it.
				InfoView.rAnim(InfoView.this);
				InfoView.this.setDisplayedChild(LIST_VIEW);
			}
		});

		this.aboutView = new AboutView(context);
		this.aboutView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InfoView.lAnim(InfoView.this);
				InfoView.this.setDisplayedChild(LIST_VIEW);
			}
		});

		// The loading screen stays visible until onLoad fills the list and setChapter shows a
		// chapter.
		this.addView(new LoadingView(context), LOADING_VIEW);
		this.addView(this.coverView, COVER_VIEW);
		this.addView(this.xlist, LIST_VIEW);
		this.addView(this.pageView, CONTENT_VIEW);
		this.addView(this.aboutView, ABOUT_VIEW);
		this.setDisplayedChild(LOADING_VIEW);

		// Add cover to list, with the ":cover" marker URL.
		DefaultItem coverItem = new DefaultItem();
		// Added before any populate call, so the cover is always entry 0 and loaded chapters start
		// at index 1.
		coverItem.setName(this.getResources().getString(R.string.cover));
		coverItem.setURL(":cover");
		this.addItem(coverItem);

		// Attach List selection listener
		this.xlist.setListSelectionListener(this);

		// Initialize WebView...
		WebSettings ws = this.webView.getSettings();
		// If one setting throws, for example a method missing on an older API level, the remaining
		// settings are skipped and only the stack trace is printed.
		try {
			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(true);
			ws.setAllowFileAccess(true);

			ws.setAllowContentAccess(true);
			ws.setAllowFileAccessFromFileURLs(true);
			ws.setAllowUniversalAccessFromFileURLs(true);			
		} catch(Throwable t) { t.printStackTrace(); }

		this.webView.setWebViewClient(new WebViewClient() {
			// WebView functions for inserting JS and forcing HTML formatting on each page...
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hides the busy dialog shown by prev and next as soon as the new page starts
				// loading.
				busyDialog.dismiss();
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// The injection calls run in order on every finished page, and the saved offset is
				// then cleared so later page loads start at the top.
				webView.loadUrl(MASTER_SCRIPT);
				webView.loadUrl(STYLE_SCRIPT);
				webView.loadUrl("javascript:window.scrollTo(0," + pageScrollY + ");");
				pageScrollY = 0;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String u) {
				// http and https links open in an external viewer via ACTION_VIEW and return true
				// so the WebView does not load them; any other URL, including file links, loads in
				// place.
				boolean bval = false;
				if(u != null && (u.startsWith("http:") || 
								u.startsWith("https:"))) {
					v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
					bval = true;
				} 
				return bval;
			}
		});

		// "Ext" and "AOSound" are the global names page JavaScript uses to reach these objects.
		this.webView.addJavascriptInterface(new WebScript(), "Ext");
		this.webView.addJavascriptInterface(new AOSound(this.webView.getContext()), "AOSound");
	}

	/**
	 * Wraps one MediaPlayer; fp holds the last normalized asset path so a repeated load of the
	 * same path does nothing. Each method catches every Throwable, returning 0 or false from the
	 * getters on failure.
	 */
	private static class AOSound {
		private Context cx;
		private MediaPlayer mp;
		private String fp;
		public AOSound(Context ctx) {
			mp = new MediaPlayer();
			cx = ctx;
			fp = "";
		}

		@JavascriptInterface
		public void play() {
			try { mp.start(); 
			System.out.println("AOSound:play()");} 
			catch(Throwable t) { t.printStackTrace(); }
		}

		@JavascriptInterface
		public void pause() {
			try { mp.pause(); 
			System.out.println("AOSound:pause()");} 
			catch(Throwable t) { t.printStackTrace(); }
		}

		@JavascriptInterface
		public void stop() {
			// A stopped MediaPlayer cannot start again until it is prepared, so the same file is
			// reset and prepared again through load.
			try { mp.stop(); 
			// Clears fp so that load opens the same sound again.
			String f = fp;
			fp = "";
			load(f);
			System.out.println("AOSound:stop()");} 
			catch(Throwable t) { t.printStackTrace(); }
		}

		@JavascriptInterface
		public int dur() {
			// Duration in milliseconds as reported by MediaPlayer, or 0 if the call throws.
			int d = 0;
			try { 
				System.out.println("AOSound:dur() "+mp.getDuration());
				d = mp.getDuration(); } 
			catch(Throwable t) { 
				t.printStackTrace(); }
			return d;
		}

		@JavascriptInterface
		public int pos() {
			int p = 0;
			try { 
				System.out.println("AOSound:pos() "+mp.getCurrentPosition());
				p = mp.getCurrentPosition(); } 
			catch(Throwable t) { 
				t.printStackTrace(); }
			return p;
		}

		@JavascriptInterface
		public boolean playing() {
			boolean p = false;
			try { 
				System.out.println("AOSound:playing() "+mp.isPlaying());
				p = mp.isPlaying(); } 
			catch(Throwable t) { 
				t.printStackTrace(); }
			return p;
		}

		@JavascriptInterface
		public void seek(int t) {
			try { mp.seekTo(t); 
			System.out.println("AOSound:seek("+t+")");} 
			catch(Throwable tt) { tt.printStackTrace(); }
		}

		@JavascriptInterface
		public void load(String filename) {
			try { 
				if(!filename.equals(fp)) {
					// Relative names are moved into the asset folder: "snd/a.mp3" becomes
					// "/snd/a.mp3" and then "html_data/snd/a.mp3", while "html_data/a.mp3" is kept
					// as is; a null name throws and is only logged.
					if(!filename.startsWith(InfoView.ASSET_SUBFOLDER)) {
						if(!filename.startsWith("/")) {
							filename = "/"+filename;
						}
						filename = InfoView.ASSET_SUBFOLDER+filename;
					}
					fp = filename;
					// openFd works only for assets stored uncompressed; the descriptor is closed
					// after setDataSource, and prepare then runs synchronously.
					AssetFileDescriptor fd = cx.getAssets().openFd(fp);
					try {
						mp.reset();
						mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					} finally {
						fd.close();
					}
					mp.prepare();
				}
			} catch(Throwable t) { t.printStackTrace(); }
			System.out.println("AOSound:load("+fp+")");
		}
	}

	// ------------------------------------------ //	
	public final void stopSpeaking()
	{
		// Leaves isSpeaking untouched; every caller sets it false before or just after calling
		// this.
		speechButton.setImageResource(R.drawable.speech);
		synth.stop();
	}

	// ------------------------------------------ //	
	private void localSearch(int action)
	{
		AnUtil.hideKeyboard(this.searchField);
		String text = this.searchField.getText().toString();
		// Escape the text for use inside a single-quoted JS string literal
		text = text.replace("\\", "\\\\").replace("'", "\\'");

		switch (action) {
			case SEARCH_NEXT:
				this.webView.loadUrl("javascript:searchNext('" + text + "')");
				break;
			case SEARCH_PREV:
				this.webView.loadUrl("javascript:searchPrev('" + text + "')");
				break;
		}
	}

	// ------------------------------------------ //	
	public void populate(List<Item> data)
	{
		// Appends after existing entries such as the cover, keeping items and the list rows
		// aligned index for index.
		this.items.addAll(data);
		for (Item d : data)
			this.xlist.add(d.getName());
	}

	// ------------------------------------------ //	
	public void addItem(Item it) {
		this.items.add(it); this.xlist.add(it.getName());
	}

	// ------------------------------------------ //	
	public void clearItems() { this.items.clear(); this.xlist.clear(); }
	// ------------------------------------------ //	
	public int getPageScrollY() { return this.webView.getScrollY(); }
	// ------------------------------------------ //	
	/**
	 * The next page that finishes loading is scrolled to y.
	 */
	public void setPageScrollY(int y) { this.pageScrollY = y; }

	// ------------------------------------------ //	
	private final View.OnClickListener backButtonListener = new View.OnClickListener() 
	{
		public void onClick(View v) {
			// Returns to the list with the backward animation and loads empty data into the
			// WebView, so the old page stops.
			busyDialog.dismiss();
			InfoView.lAnim(InfoView.this);
			InfoView.this.setDisplayedChild(LIST_VIEW);
			webView.loadData("", "", "");
		}
	};

	// ------------------------------------------ //	
	public void prev() { busyDialog.show(); this.xlist.prev(); }
	public void next() { busyDialog.show(); this.xlist.next(); }
	public void toggleMenubar()
	{ this.header.setVisibility(AnUtil.isVisible(this.header) ? View.GONE
					: View.VISIBLE);
	}

	// ------------------------------------------ //	
	public int getChapter() { return this.xlist.getSelectedIndex(); }
	/**
	 * Selects the entry in the list and shows it without animation. index must be valid for
	 * items, or get throws.
	 */
	public void setChapter(int i) { this.xlist.setItemChecked(i, true); itemSelected(i, true, false); }

	// ------------------------------------------ //	
	@Override
	public void itemSelected(int index, boolean isClick) {
		// Selections from the list are always animated.
		itemSelected(index, isClick, true);
	}

	// ------------------------------------------ //	
	public void itemSelected(int index, boolean isClick, boolean anim)
	{
		// Speech mode is cleared first so a completion callback from the stopped utterance does
		// not call nextutt on the new page.
		isSpeaking = false;
		stopSpeaking();

		// Throws IndexOutOfBoundsException if index is outside items.
		Item item = this.items.get(index);
		if (item.getURL().equals(":cover")) {
			if (anim) { InfoView.lAnim(this); }
			this.busyDialog.dismiss();
			this.setDisplayedChild(COVER_VIEW);
		} else {
			if (anim) { InfoView.rAnim(this); }
			if (item.getURL().equals(":about")) {
				this.busyDialog.dismiss();
				this.setDisplayedChild(ABOUT_VIEW);
			} else {
				// Only clicks switch to the content page; for other selections the URL still loads
				// into the WebView while the current screen stays shown.
				if (isClick)
					this.setDisplayedChild(CONTENT_VIEW);

				// loadUrl returns before the page loads, so these timestamps cover only the call
				// itself.
				System.out.println("TIME          :: "+System.currentTimeMillis());
				this.webView.loadUrl(item.getURL());
				System.out.println("FINISHED      :: "+System.currentTimeMillis());
				System.out.println("ITEM INDEX    :: "+index);
			}
		}
	}


	// ------------------------------------------ //	
	public void loadXML(Map<String, Map<String, Object>> xml) {
		// The same style map configures both the list and the cover.
		this.xlist.loadXML(xml);
		this.coverView.loadXML(xml);
	}

	// ------------------------------------------ //	
	private static void lAnim(ViewAnimator v) {
		v.setInAnimation(Animations.prevInAnimation);
		v.setOutAnimation(Animations.prevOutAnimation);
	}

	// ------------------------------------------ //	
	private static void rAnim(ViewAnimator v) {
		v.setInAnimation(Animations.nextInAnimation);
		v.setOutAnimation(Animations.nextOutAnimation);
	}

	public void disableTTS() {
		// Removes only the button; the synthesizer stays created.
		this.header.removeView(speechButton);
		System.out.println("-->---> TTS DISABLED");
	}

	public void addAds(String id) {
		// Only logs the ID.
		System.out.println("Ad ID : "+id);
	}

	// ------------------------------------------ //	
	private final class WebScript
	{
		/**
		 * Calls from page JavaScript: setutt speaks one utterance, and the completion listener
		 * then asks the page for the next.
		 */
		@JavascriptInterface
		public void setutt(String utt) {
			synth.speak(utt);
		}

		@JavascriptInterface
		public void endsyn() {
			System.out.println("endSpeech");
			// Ends speech mode so the completion listener stops calling nextutt; the button icon
			// is left as it is.
			isSpeaking = false;
		}

		@JavascriptInterface
		public void print(String str) {
			System.out.println(str);
		}
	}

}
