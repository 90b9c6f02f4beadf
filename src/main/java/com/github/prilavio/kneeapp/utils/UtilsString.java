/*
 * Builds names for copies by appending FILE_ENDING_SUFIX and a number one above the highest
 * already in a list. Also turns a boolean into a short localized on/off string.
 */
package com.github.prilavio.kneeapp.utils;

import android.content.Context;

import com.github.prilavio.kneeapp.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UtilsString {
    private static String FILE_ENDING_SUFIX = "копия";

    /**
     * A result of -1 stays -1, so getCopyName adds only the bare suffix. A result of 0 becomes 1,
     * so the first numbered copy follows the plain one.
     */
    public static int getNextIndexOf(String name, ArrayList<String> nameList) {
        int LastIndex = getLastIndexOf(name, nameList);
        return LastIndex < 0 ? LastIndex : ++LastIndex;
    }

    /**
     * Returns -1 if no list entry is name plus the suffix, with or without a trailing number, and
     * 0 if only the unnumbered form exists. Otherwise it returns the largest trailing number.
     * Pattern.quote makes characters in name match literally.
     */
    public static int getLastIndexOf(String name, ArrayList<String> nameList) {

        // Паттерн String str="300_копия_3";
        int maxIndex = -1;
        String firstIndex = "_" + FILE_ENDING_SUFIX + "$";
        String indexedIndex = "_" + FILE_ENDING_SUFIX + "_" + "\\d{1,}$";
        for (String onename : nameList) {
            if (Pattern.matches(Pattern.quote(name) + firstIndex, onename)) {
                if (maxIndex < 0) {
                    maxIndex = 0;
                }
            } else {

                if (Pattern.matches(Pattern.quote(name) + indexedIndex, onename)) {
                    int i = onename.lastIndexOf("_" + FILE_ENDING_SUFIX + "_");
                    if (i > 0) {
                        // i points at the underscore before the suffix. Skipping both underscores
                        // and the suffix lands on the digits, which the regex already required. A
                        // number beyond int range makes parseInt throw NumberFormatException.
                        i = i + FILE_ENDING_SUFIX.length() + 2;
                        String t = onename.substring(i).trim();
                        if (!t.matches(""))
                            if (maxIndex < Integer.parseInt((onename.substring(i))))
                                maxIndex = Integer.parseInt(onename.substring(i));

                    }

                }
            }
        }

        return maxIndex;
    }

    /**
     * Example: for name 300 and a list holding 300 plus the suffix and 300 plus the suffix and _3,
     * the last index is 3 and the next is 4, so the result ends in _4. An empty list gives -1, so
     * the result is 300 plus the bare suffix.
     */
    public static String getCopyName(String name, ArrayList<String> namesList) {

        int index = getNextIndexOf(name, namesList);
        return index < 0 ? name + "_" + FILE_ENDING_SUFIX : name + "_" + FILE_ENDING_SUFIX + "_" + index;
    }

    /**
     * Returns the on_short or off_short string resource through the given Context.
     */
    public static String getUserifyedBool(Context context, boolean value) {
        if (value)
            return context.getString(R.string.on_short);
        return context.getString(R.string.off_short);
    }
}
