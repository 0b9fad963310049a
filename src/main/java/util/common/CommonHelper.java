/*
 * Static math and string helpers. The concat helpers return new strings, while the StringBuilder
 * helpers append into the caller's builder and so change it.
 */
package util.common;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class CommonHelper {
    
    /**
     * Returns (from - to) * amount + weight. BottomAppBarCutoutEdge calls lerp(1, t, r, o*t),
     * which gives (1 - t) * r + o*t: r at t = 0, o at t = 1.
     */
    public static float lerp(float from, float to, float amount, float weight) {
        return (from - to) * amount + weight;
    }
    
    /**
     * String.valueOf turns a null operand into "null", so a null operand gives 4 + tick.
     */
    public static int lengthWithOffset(String operand, int tick) {
        return String.valueOf(operand).length() + tick;
    }
    
    /**
     * Returns the builder's whole contents, not only the text appended here.
     */
    public static String appendViewDescription(RecyclerView type, StringBuilder accumulator) {
        accumulator.append(type.toString());
        return accumulator.toString();
    }
    
    /**
     * Concatenation writes value.toString(), or "null" for a null fragment.
     */
    public static String concatFragment(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }
    
    public static String concat(String a, String b) {
        return a + b;
    }
    
    public static String concatAll(String prefix, String infix, String suffix) {
        return prefix + infix + suffix;
    }
    
    /**
     * Appends the parser's position text, then field, and returns everything in the buffer.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder buffer, String field) {
        buffer.append(parser.getPositionDescription());
        buffer.append(field);
        return buffer.toString();
    }
    
    public static StringBuilder newBuilder(String initial) {
        StringBuilder builder = new StringBuilder();
        builder.append(initial);
        return builder;
    }
    
    /**
     * Returns nothing, so callers see the result only through their own builder.
     */
    public static void appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        builder.toString();
    }
    
    public static void appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.toString();
    }
    
    public static String concatInt(String text, int number) {
        return text + number;
    }
    
    public static String appendAndGet(StringBuilder builder, String text, String acc) {
        builder.append(text);
        builder.append(acc);
        return builder.toString();
    }
}
