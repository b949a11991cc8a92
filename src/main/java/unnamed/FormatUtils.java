/*
 * Two fixed sets of ZXing barcode formats, one linear and one matrix, exposed as unmodifiable
 * collections. Every caller shares the same instances and none can change them.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/** The code formats the scanner reads: bar codes (1D) and matrix codes (2D). */
public final class FormatUtils {

    /**
     * EnumSet iterates in enum declaration order, and the unmodifiable wrapper makes any add or
     * remove throw UnsupportedOperationException.
     */
    private static final Collection<BarcodeFormat> ONE_D = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    private static final Collection<BarcodeFormat> TWO_D = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417));

    private FormatUtils() {
    }

    public static Collection<BarcodeFormat> getOneDFormats() {
        return ONE_D;
    }

    public static Collection<BarcodeFormat> getTwoDFormats() {
        return TWO_D;
    }
}
