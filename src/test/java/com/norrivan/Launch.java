package com.norrivan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts NorriVan as the host would (mvn test -Dtest=Launch), prints what it shows and writes
 * the window to target/launch.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	private static final String[] VIEWS = { "loading", "cover", "contents", "chapter page", "about" };

	/**
	 * Starts Main, waits for its loading thread and hands its messages on, and gives its InfoView.
	 */
	static InfoView start(Main main) throws InterruptedException
	{
		InfoView view = (InfoView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < 100 && view.getDisplayedChild() == InfoView.LOADING_VIEW; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void launch() throws Exception
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		InfoView view = start(main);
		System.out.println("Shown: " + VIEWS[view.getDisplayedChild()]);
		ListView list = (ListView) view.getChildAt(InfoView.LIST_VIEW);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("Entry " + i + ": " + list.getItemAtPosition(i));

		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/launch.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
