// A small stand-in for the MIDP 2.0 Image: an android.graphics.Bitmap decoded by BitmapFactory.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core.DeviceManager;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap b) {
		bitmap = b;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = DeviceManager.device.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no resource " + name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("not an image: " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null)
			throw new IllegalArgumentException("not an image");
		return new Image(b);
	}

	/** mutable, white */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	/**
	 * MIDP throws IllegalStateException for an immutable image; this stub makes no mutability
	 * check of its own and wraps any bitmap.
	 */
	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
