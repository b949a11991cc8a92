package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;

import java.util.Map;

/** Reader of QR codes and bar codes in a picture (ZXing's {@code MultiFormatReader}). */
public final class CodeReader {

    private final MultiFormatReader reader = new MultiFormatReader();

    /** Formats to look for and other hints, used by the following decodes. */
    public void setHints(Map<DecodeHintType, ?> hints) {
        reader.setHints(hints);
    }

    /** Decodes the code in the picture; fails with {@link NotFoundException} when there is none. */
    public Result decode(BinaryBitmap image) throws NotFoundException {
        try {
            return new Result(reader.decodeWithState(image.unwrap()));
        } finally {
            reader.reset();
        }
    }
}
