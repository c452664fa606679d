// A small stand-in for the MIDP 2.0 Font: the default Android typeface in three pixel sizes, measured with
// android.graphics.Paint (no Context needed, so it works during class initialisation).
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	public static final int FACE_SYSTEM = 0, STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8, SIZE_MEDIUM = 0, SIZE_LARGE = 16;

	private static final Font[] fonts = new Font[3];

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final int ascent, descent;

	private Font(int px) {
		paint.setTextSize(px);
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		ascent = -m.ascent;
		descent = m.descent;
	}

	/** face and style are ignored: one plain typeface */
	public static synchronized Font getFont(int face, int style, int size) {
		int i = size == SIZE_SMALL ? 0 : size == SIZE_LARGE ? 2 : 1;
		if (fonts[i] == null)
			fonts[i] = new Font(16 + 4 * i);
		return fonts[i];
	}

	public int getHeight() {
		return ascent + descent;
	}

	public synchronized int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public synchronized int charsWidth(char[] ch, int offset, int length) {
		return (int) Math.ceil(paint.measureText(ch, offset, length));
	}
}
