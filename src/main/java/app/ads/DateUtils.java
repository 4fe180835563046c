/*
 * Converts between epoch milliseconds and day-month-year strings in the device's default locale:
 * full month names for formatDate and parseDate, abbreviated month names for formatDateFromString.
 */
package app.ads;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * E.g. 0 ms gives 01 January 1970 in an English locale with a UTC zone. Returns an empty
     * string if formatting throws.
     */
    public static String formatDate(long date) {
        String convertedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            Date resultDate = new Date(date);
            convertedDate = sdf.format(resultDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Inverse of formatDate. Returns 0 when the text is null or does not match the pattern, such
     * as a month name from another locale.
     */
    public static long parseDate(String date) {
        long dateTimeInMillis = 0;
        DateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            Date parsedDate = formatter.parse(date);
            dateTimeInMillis = parsedDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeInMillis;
    }

    /**
     * Parses with the Date(String) constructor, whose IllegalArgumentException on bad input is not
     * caught here.
     */
    public static String formatDateFromString(String dateInput) {
        String dateFormatIn = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatIn, Locale.getDefault());
        Date resultDate = new Date(dateInput);
        return sdf.format(resultDate);
    }
}
