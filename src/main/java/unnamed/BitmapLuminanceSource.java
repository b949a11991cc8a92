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
			// The cast keeps only the low 8 bits of each ARGB pixel, the blue channel.
			this.pixels[i] = (byte) data[i];
		}
	}

	@Override
	public byte[] getMatrix() {
		return pixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// row must be non-null and hold at least width bytes, or arraycopy throws.
		System.arraycopy(pixels, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
