/*
 * Builds styled text for the running screens. It produces spannable strings that enlarge or colour
 * a tail or middle part, a coloured frequency label, an air-quality suffix coloured by level, a
 * pace range, and a start/end date range. Each span method joins its parts first, then applies
 * spans at character offsets measured from the length of the leading part. The styled region
 * therefore depends on the exact lengths of the strings passed in.
 */
package com.solvelor.hyrun.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.solvelor.hyrun.R;

public class HYTextStyleUtil {


    /**
     * Scales only the appended myStr by bl. For example, ("5.2", "km", 0.5f) styles indices [3,5).
     * bl must not be null, since it is unboxed into the span's float.
     */
    public static SpannableString generateText(String str, String myStr, Float bl) {

        SpannableString spannableString = new SpannableString(str + myStr);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(bl);

        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the style, while text
        // inserted at its end does not.
        spannableString.setSpan(sizeSpan, str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same range as generateText, but the tail is also painted grey on top of the size change.
     */
    public static SpannableString generateTextGrey(String str, String myStr, Float bl) {

        SpannableString spannableString = new SpannableString(str+myStr);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(bl);

        spannableString.setSpan(sizeSpan, str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Scales the whole string by size, from index 0 to its end.
     */
    public static SpannableString zoomText(String str,float size){
        SpannableString sb = new SpannableString(str);
        sb.setSpan(new RelativeSizeSpan(size), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Only the middle part highlighted is enlarged 1.2 times and coloured. prefix and suffix keep the view's
     * own style.
     */
    public static SpannableString generateColorText(String prefix,String highlighted,String suffix){
        SpannableString spannableString = new SpannableString(prefix+highlighted+suffix);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0096ff"));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        // The span covers [prefix.length, prefix.length + highlighted.length). For example, ("共",
        // "3", "次") styles index 1 only.
        spannableString.setSpan(sizeSpan, prefix.length(), prefix.length()+highlighted.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, prefix.length(), prefix.length()+highlighted.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Maps frequency code 1, 2 or 3 to a daily, weekly or monthly label with its own colour. Any
     * other code empties the text but still sets the orange colour on the view.
     */
    public static void setTaskUtil(Context context,TextView view, int util){
        switch (util){
            case 1:
                view.setText("· 每日");
                view.setTextColor(context.getResources().getColor(R.color.light_green));
                break;

            case 2:
                view.setText("· 每周");
                view.setTextColor(context.getResources().getColor(R.color.txt_blue));
                break;

            case 3:
                view.setText("· 每月");
                view.setTextColor(context.getResources().getColor(R.color.txt_pink));
                break;

            default:
                view.setText("");
                view.setTextColor(context.getResources().getColor(R.color.txt_orange));
                break;

        }
    }


    /**
     * The prefix " | 空气 " is six characters, so offset 6 is where airQuality begins, and only that
     * word is coloured. Levels not listed fall to the default green. airQuality must not be null,
     * because a switch on a String throws on null.
     */
    public static SpannableString getWeatherColorText(String airQuality){

        SpannableString sb = new SpannableString(" | 空气 "+airQuality);

        switch(airQuality){
            case "轻度":
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#fc711d"));
                sb.setSpan(fcs, 6, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case "中度":
                ForegroundColorSpan fcs1= new ForegroundColorSpan(Color.parseColor("#ffff00"));
                sb.setSpan(fcs1, 6, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case "重度":
                ForegroundColorSpan fcs2= new ForegroundColorSpan(Color.parseColor("#ff2727"));
                sb.setSpan(fcs2, 6, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case "污染":
                ForegroundColorSpan fcs3= new ForegroundColorSpan(Color.parseColor("#333333"));
                sb.setSpan(fcs3, 6, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            default:
                ForegroundColorSpan fcs4= new ForegroundColorSpan(Color.parseColor("#29ae58"));
                sb.setSpan(fcs4, 6, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }

        return sb;
    }

    /**
     * Takes min before max but prints max first. For example, min 300 and max 420 give pace(420) —
     * pace(300).
     */
    public static String generatePaceString(int min,int max) {
        return HYDateUtils.getSecondToPace(max) + " — " + HYDateUtils.getSecondToPace(min);
    }

    /**
     * Both ends go through subTaskTimeString, so each keeps only its date part, or shows "-- " if
     * the format doesn't match.
     */
    public static String generateTaskTimeString(String startTime,String endTime) {
        return "起止时间："+subTaskTimeString(startTime) + "-" + subTaskTimeString(endTime);
    }

    /**
     * Expects "Y-M-D time" with exactly one space, and a date part that splits on '-' into exactly
     * three pieces. That gives "Y/M/D" with the time dropped. Any other shape returns "-- ". A
     * null input throws on split.
     */
    private static String subTaskTimeString(String TimeString){

        String mTimeString = "-- ";
        String[] parts = TimeString.split(" ");

        if(parts.length == 2){
            String[] mdate = parts[0].split("-");
            if(mdate.length == 3){
                mTimeString = mdate[0]+"/"+mdate[1]+"/"+mdate[2];
            }
        }
        return mTimeString;
    }

}
