package com.norrivan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * BrightnessControl
 * 
 * A dialog with a slider that sets the activity window's screen brightness as it moves.
 */
public final class BrightnessControl
{
	private static final int MAX = 100;

	private BrightnessControl() {}

	// ------------------------------------------ //	
	/**
	 * The slider starts at the window's brightness, or the system's where the window sets none.
	 */
	public static Dialog mkPopup(Activity activity)
	{
		final Window window = activity.getWindow();
		float current = window.getAttributes().screenBrightness;
		if (current < 0) {
			current = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
		}

		SeekBar bar = new SeekBar(activity);
		bar.setMax(MAX);
		bar.setProgress(Math.round(current * MAX));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// Never fully dark, so the screen stays readable.
				lp.screenBrightness = Math.max(progress, 1) / (float) MAX;
				window.setAttributes(lp);
			}
			public void onStartTrackingTouch(SeekBar s) {}
			public void onStopTrackingTouch(SeekBar s) {}
		});

		return new AlertDialog.Builder(activity)
				.setTitle(R.string.brightness)
				.setView(bar)
				.create();
	}
}
