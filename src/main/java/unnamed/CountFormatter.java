/*
 * Shortens a count to two decimals with a "w" suffix from 10000 up and a "k" suffix from 1000 up.
 */
package unnamed;

import java.text.DecimalFormat;

public class CountFormatter {

    /**
     * 次数
     */
    public static String formatCount(int count) {
        String result;
        if (count >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // "#.00" always keeps two decimals: 12345 gives 1.2345, shown as "1.23w".
            result = decimalFormat.format(count / 10000d) + "w";
        } else if (count >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // 1500 gives 1.5, shown as "1.50k"; below 1000 the number is shown as is.
            result = decimalFormat.format(count / 1000d) + "k";
        } else {
            result = String.valueOf(count);
        }
        return result;
    }
}
