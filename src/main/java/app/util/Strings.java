/*
 * Static helpers for building strings and for one linear mapping; none of them keeps state.
 */
package app.util;

import android.net.Uri;

import androidx.fragment.app.Fragment;


public class Strings {

    public static float mapRange(float value, float inputMin, float scale, float outputMin) {
        // Example: value 5, inputMin 0, scale 2 and outputMin 10 give (5 - 0) * 2 + 10 = 20; scale
        // is a multiplier, not an output maximum.
        return (value - inputMin) * scale + outputMin;
    }

    public static int lengthWithOffset(String str, int offset) {
        // String.valueOf turns null into "null", so a null str counts as length 4 before the
        // offset is added.
        return String.valueOf(str).length() + offset;
    }

    public static String concatWithCapacity(int capacity, String prefix, int value) {
        // capacity only sizes the initial buffer; a negative value throws
        // NegativeArraySizeException.
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment frag, String suffix) {
        return prefix + frag + suffix;
    }

    public static String concatObject(String prefix, Object obj) {
        return prefix + obj;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        // Appends to the caller's builder and returns its whole contents, not just the two parts
        // added here.
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder startBuilderWithInt(String a, int i, String b) {
        return new StringBuilder().append(a).append(i).append(b);
    }

    public static StringBuilder startBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }
}
