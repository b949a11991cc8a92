package unnamed;

import com.google.zxing.LuminanceSource;

/** Local-threshold binarizer for camera pictures of codes (ZXing's {@code HybridBinarizer}). */
public class HybridBinarizer extends com.google.zxing.common.HybridBinarizer {

    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }
}
