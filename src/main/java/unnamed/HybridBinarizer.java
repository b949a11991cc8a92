package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Local-threshold binarizer for camera pictures of codes; hands on to ZXing's
 * {@code HybridBinarizer}.
 */
public final class HybridBinarizer extends Binarizer {

    private final com.google.zxing.common.HybridBinarizer delegate;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
        this.delegate = new com.google.zxing.common.HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return delegate.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return delegate.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }
}
