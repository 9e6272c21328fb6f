// Stand-in for a Kotlin library string helper (not available here): appends two strings and returns the text.
package kotlin.collections.unsigned;

public final class a_2 {
    public static String n(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
