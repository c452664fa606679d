// A small stand-in for the MIDP 2.0 Graphics, drawing on an android.graphics.Canvas over a Bitmap.
// Translation is kept here (added to every coordinate); the clip is an Android clip in bitmap pixels.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
	// transforms: 0 NONE, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270, 5 ROT90, 6 ROT270, 7 MIRROR_ROT90
	public static final int TRANS_MIRROR = 2, TRANS_ROT180 = 3, TRANS_ROT90 = 5, TRANS_ROT270 = 6;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int tx, ty, color;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	Graphics(Bitmap b) {
		canvas = new android.graphics.Canvas(b);
		canvas.save();
		setColor(0);
		setFont(font);
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setColor(int rgb) {
		color = rgb & 0xffffff;
		paint.setColor(0xff000000 | color);
		text.setColor(0xff000000 | color);
	}

	public void setColor(int r, int g, int b) {
		setColor((r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f;
		text.setTextSize(f.paint.getTextSize());
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(1);
		canvas.save();
		if (w <= 0 || h <= 0)
			canvas.clipRect(0, 0, 0, 0);
		else
			canvas.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		if (w < 0 || h < 0)
			return;
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + tx + .5f, y + ty + .5f, x + tx + w + .5f, y + ty + h + .5f, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		if (w <= 0 || h <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + tx + .5f, y1 + ty + .5f, x2 + tx + .5f, y2 + ty + .5f, paint);
		canvas.drawPoint(x2 + tx + .5f, y2 + ty + .5f, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1 + tx, y1 + ty);
		p.lineTo(x2 + tx, y2 + ty);
		p.lineTo(x3 + tx, y3 + ty);
		p.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(p, paint);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		// MIDP turns counter-clockwise, Android clockwise
		canvas.drawArc(new RectF(x + tx + .5f, y + ty + .5f, x + tx + w + .5f, y + ty + h + .5f), -startAngle, -arcAngle, false, paint);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (w <= 0 || h <= 0)
			return;
		int[] px = new int[w * h];
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				px[j * w + i] = rgbData[offset + j * scanlength + i] | (processAlpha ? 0 : 0xff000000);
		canvas.drawBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888), x + tx, y + ty, null);
	}

	/**
	 * MIDP throws IllegalArgumentException for an illegal text anchor, such as one holding
	 * VCENTER; this stub checks nothing, and VCENTER falls through to the TOP case below.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		if ((anchor & (HCENTER | RIGHT)) != 0) {
			int w = font.stringWidth(s);
			x -= (anchor & HCENTER) != 0 ? w / 2 : w;
		}
		if ((anchor & BOTTOM) != 0)
			y -= font.descent;
		else if ((anchor & BASELINE) == 0)
			y += font.ascent;
		canvas.drawText(s, x + tx, y + ty, text);
	}

	/**
	 * MIDP rejects BASELINE and other illegal image anchors with IllegalArgumentException; no
	 * check is made here, and a BASELINE anchor places the image as TOP.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = img.bitmap;
		canvas.drawBitmap(b, x + tx - dx(b.getWidth(), anchor), y + ty - dy(b.getHeight(), anchor), null);
	}

	/** a region reaching beyond the image is cut to the image */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		Bitmap b = src.bitmap;
		// MIDP throws IllegalArgumentException for such a region; here the clamping below shrinks
		// it instead, and a region left empty draws nothing.
		int x0 = Math.max(xSrc, 0), y0 = Math.max(ySrc, 0);
		int w = Math.min(xSrc + width, b.getWidth()) - x0, h = Math.min(ySrc + height, b.getHeight()) - y0;
		if (w <= 0 || h <= 0)
			return;
		boolean swap = transform >= 4;
		int dw = swap ? h : w, dh = swap ? w : h;
		// dest = M * (region pixel): rows a b c / d e f of each transform
		float[] v;
		// A transform outside 0 to 7 draws the region untransformed here, where MIDP throws
		// IllegalArgumentException.
		switch (transform) {
		case 1: v = new float[] { 1, 0, 0, 0, -1, h }; break;
		case 2: v = new float[] { -1, 0, w, 0, 1, 0 }; break;
		case 3: v = new float[] { -1, 0, w, 0, -1, h }; break;
		case 4: v = new float[] { 0, 1, 0, 1, 0, 0 }; break;
		case 5: v = new float[] { 0, -1, h, 1, 0, 0 }; break;
		case 6: v = new float[] { 0, 1, 0, -1, 0, w }; break;
		case 7: v = new float[] { 0, -1, h, -1, 0, w }; break;
		default: v = new float[] { 1, 0, 0, 0, 1, 0 };
		}
		Matrix m = new Matrix();
		m.setValues(new float[] { v[0], v[1], v[2], v[3], v[4], v[5], 0, 0, 1 });
		m.postTranslate(xDest + tx - dx(dw, anchor), yDest + ty - dy(dh, anchor));
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(b, new Rect(x0, y0, x0 + w, y0 + h), new Rect(0, 0, w, h), null);
		canvas.restore();
	}

	private static int dx(int w, int anchor) {
		return (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
	}

	private static int dy(int h, int anchor) {
		return (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
	}
}
