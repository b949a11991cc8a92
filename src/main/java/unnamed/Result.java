package unnamed;

import com.google.zxing.BarcodeFormat;

/** What a code reader found (ZXing's {@code Result}): the text and the code format. */
public final class Result {

    private final com.google.zxing.Result result;

    Result(com.google.zxing.Result result) {
        this.result = result;
    }

    public String getText() {
        return result.getText();
    }

    public BarcodeFormat getBarcodeFormat() {
        return result.getBarcodeFormat();
    }

    public byte[] getRawBytes() {
        return result.getRawBytes();
    }

    @Override
    public String toString() {
        return result.getText();
    }
}
