/*
 * Stand-in for android-gif-drawable's GifImageView: its real package loads a native Android
 * library that can't load on the JVM the app runs on here. It shows the GIF's first frame as a
 * still image through ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's GifImageView, nothing here decodes or animates a GIF; only ImageView's own
 * behaviour runs.
 */
public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
