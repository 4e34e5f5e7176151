package d0;

/**
 * Platform config of a splash zone.
 */
public class Zj extends e_2 {
}
