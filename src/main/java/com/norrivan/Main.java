package com.norrivan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.norrivan.ui.BrightnessControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * run() is the body of the loading thread started in onCreate.
 */
public class Main extends Activity implements Runnable
{
	private static final int OPTION_BUTTON_COLOR = 0xff666666; 

	// Debug options.
	public static final String SAVED_STATE_PREFS = "persistent_state";
	public static final boolean FREE = false;
	public static boolean DISABLE_TTS = false;
	public static boolean SHOW_ABOUT = true;
	/**
	 * A non-empty value makes onLoad call InfoView.addAds.
	 */
	public static String AD_ID = "fudge";
	/**
	 * Minimum time the loading view stays up, counted from the start of loading.
	 */
	private static final int SPLASH_SCREEN_DURATION = 500;
	private static final int FADE_DURATION = 1500;

	// View components
	private InfoView infoView = null;
	private List<InfoView.Item> data = new ArrayList<InfoView.Item>();
	private Map<String, Map<String, Object>> style = null;
	/**
	 * Set once onLoad has restored the saved place. Until then there is nothing to save.
	 */
	private boolean loaded = false;

	// Threads and handlers
	private Thread thread = new Thread(this);
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and onLoad
	 * run on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onLoad();
		}
	};

	//--------------------------------------//
	// -----  ANDROID LIFECYCLE EVENTS  ----//
	//--------------------------------------//
       /**
	* Initializes the activity and sets the view to full-screen.
	* A FadeIn/FadeOut animation is used to transition between
	* the views of the main activity.  Starts a thread which
	* retreives the data from the assets folder and populates the 
	* lists.
	*
	* @param	savedInstanceState	indicates activity state 	
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize app window, set full-screen, no title.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setBackgroundDrawable(null);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		AnUtil.setScale(metrics.widthPixels, metrics.heightPixels);
		this.infoView = new InfoView(this);

		// FadeIn / FadeOut Animations.
		AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0f); 
		AlphaAnimation inAnimation = new AlphaAnimation(0f, 1.0f);
		inAnimation.setDuration(FADE_DURATION);
		outAnimation.setDuration(FADE_DURATION);
		this.infoView.setInAnimation(inAnimation);
		this.infoView.setOutAnimation(outAnimation);
		this.infoView.setDisplayedChild(InfoView.LOADING_VIEW);
		this.setContentView(infoView);
		this.thread.start();
	}

       /**
	* Loads HTML and Ad data when view is prompted by
	* starting thread.
	*/
	public void onLoad() {
		// Order matters for indices. The cover is 0, loaded chapters follow, and about comes last.
		// With 3 chapters: cover 0, chapters 1 to 3, about 4.
		this.infoView.loadXML(this.style);	
		this.infoView.populate(this.data);	

		if(SHOW_ABOUT) {
			InfoView.DefaultItem aboutItem = new InfoView.DefaultItem();
			aboutItem.setName("About NorriVan");
			aboutItem.setURL(":about");
			this.infoView.addItem(aboutItem);
		}

		if(DISABLE_TTS) {
			this.infoView.disableTTS();
		}

		if(AD_ID.length() > 0) {
			this.infoView.addAds(AD_ID);
		}

		// Runs last, so the restored chapter index refers to the fully built list.
		loadState();
		loaded = true;
	}

       /**
	* Loads the XML / HTML data on the background thread
	* and signals onLoad()
	*/
	public void run() {
		// Runs off the UI thread. data and style are read in onLoad only after the handler message
		// is sent.
		long start = System.currentTimeMillis();
		System.out.println("@@@@@@ test 1");
		data = AnUtil.loadItems(this);
		System.out.println("@@@@@@ test 2");
		style = AnUtil.loadStyle(this);
		System.out.println("@@@@@@ test 3");
		// Waits out the rest of the minimum. A 200 ms load waits about 300 ms more. An 800 ms load
		// does not wait.
		while(System.currentTimeMillis() - start < SPLASH_SCREEN_DURATION) {
			Thread.yield();	
		}

		handler.sendEmptyMessage(0);
	}

       /**
	* Signals app backgrounded, Saves position & chapter
	*/
	@Override
	protected void onPause() {
		super.onPause();
		if(loaded) {
			saveState();
		}
	}

       /**
	* Saves position & chapter to the saved state preferences.
	*/
	private void saveState() {
		SharedPreferences settings = 
				getSharedPreferences(SAVED_STATE_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		int yscroll = this.infoView.getPageScrollY();
		int chpt = this.infoView.getChapter();

		// Keys must match those read in loadState.
		editor.putInt("yscroll", yscroll);
		editor.putInt("chpt", chpt);
		// commit writes synchronously before onPause returns.
		editor.commit();
	}

       /**
	* Loads position & chapter from shared preferences.
	*/
	private void loadState() {
		SharedPreferences settings = 
				getSharedPreferences(SAVED_STATE_PREFS, MODE_PRIVATE);
		int yscroll = settings.getInt("yscroll",0);
		// Defaults of 0 mean a first run opens the cover at the top.
		int chpt = settings.getInt("chpt",0);
		this.infoView.setPageScrollY(yscroll);
		this.infoView.setChapter(chpt);	
	}

	//--------------------------------------//
	// ----- Program menu overrides  -------//
	//--------------------------------------//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item; 

		// onOptionsItemSelected matches these exact titles, so renaming one requires changing both
		// places.
		menu.add("Brightness");
		menu.add("Toggle Menubar");
		item = menu.add("Contents");
		item.setIcon(AnUtil.combine(new ColorDrawable(OPTION_BUTTON_COLOR),
				getResources().getDrawable(R.drawable.book_contents)));

		item = menu.add("Previous");
		item.setIcon(AnUtil.combine(new ColorDrawable(OPTION_BUTTON_COLOR),
				getResources().getDrawable(R.drawable.arrow_left)));

		item = menu.add("Next");
		item.setIcon(AnUtil.combine(new ColorDrawable(OPTION_BUTTON_COLOR),
				getResources().getDrawable(R.drawable.arrow_right)));
		return true;
	}

       /**
	* Global behavior for main menu options has been set in this
	* section.  If nessesary, update validation by casting the 
	* MenuItem.getTitle() to a string object, then comparing.
	* 
	* @param	item	the item clicked
	*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean val = true;

		String title  = item.getTitle().toString();
		if(title.equals("Brightness")) {
			BrightnessControl.mkPopup(this).show();
		} else if(title.equals("Toggle Menubar")) {
			this.infoView.toggleMenubar();
		} else if(title.equals("Contents")) {
			this.infoView.setDisplayedChild(InfoView.LIST_VIEW);
		} else if(title.equals("Previous")) {
			this.infoView.prev();
		} else if(title.equals("Next")) {
			this.infoView.next();
		} else {
			// Pass to system if no known item was clicked.
			val = false;	
		}
		return val;
	}
}
