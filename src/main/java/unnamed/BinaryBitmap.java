package unnamed;

import com.google.zxing.Binarizer;

/** Black and white picture a code reader decodes (ZXing's {@code BinaryBitmap}). */
public final class BinaryBitmap {

    private final com.google.zxing.BinaryBitmap bitmap;

    public BinaryBitmap(Binarizer binarizer) {
        this.bitmap = new com.google.zxing.BinaryBitmap(binarizer);
    }

    com.google.zxing.BinaryBitmap unwrap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
