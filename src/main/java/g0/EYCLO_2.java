package g0;

/**
 * Listener of a hot splash adapter.
 */
public interface EYCLO_2 extends b_2 {
}
