package F;

/**
 * Text of a number.
 */
public class NumberText {

    public static String of(Number number) {
        return String.valueOf(number);
    }
}
