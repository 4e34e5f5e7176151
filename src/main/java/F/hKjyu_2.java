package F;

/**
 * Text of a number.
 */
public class hKjyu_2 {

    public static String fufYS(Number number) {
        return String.valueOf(number);
    }
}
