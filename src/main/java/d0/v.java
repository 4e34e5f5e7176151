package d0;

/**
 * Platform config of a video zone.
 */
public class v extends e_2 {
}
