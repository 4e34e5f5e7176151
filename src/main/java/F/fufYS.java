package F;

import android.content.Context;

/**
 * Screen sizes in px.
 */
public class fufYS {

    public static int Zj(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int es(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int fqu(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
