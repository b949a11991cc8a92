/*
 * Turns an Android Bitmap into one grayscale byte per pixel, row by row, so ZXing can decode from
 * getMatrix or getRow.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
	private byte[] pixels;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.pixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());

		for (int i = 0; i < data.length; i++) {
			// Luminance is a weighted average of the red, green and blue channels of each ARGB pixel.
			int r = (data[i] >> 16) & 0xff;
			int g = (data[i] >> 8) & 0xff;
			int b = data[i] & 0xff;
			// Green counts twice: pure red gives (255+0+0)/4 = 63, and white gives (255+510+255)/4
			// = 255.
			this.pixels[i] = (byte) ((r + 2 * g + b) / 4);
		}
	}

	@Override
	public byte[] getMatrix() {
		return pixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// Copies row y, which starts at offset y*width in the flat array, into the caller's
		// buffer.
		System.arraycopy(pixels, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
