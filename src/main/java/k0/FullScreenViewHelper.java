/*
 * Covers the activity's window with a blank full-screen view that takes touches and reports them
 * to a close listener. addFullScreenView first removes any cover it added before, so each helper
 * holds at most one. removeFullScreenView can be called with no cover present, because it checks
 * for null and for a missing parent.
 */
package k0;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-screen view over the activity; touching it asks to close the ad under it.
 */
public class FullScreenViewHelper {
    private final Context ctx;
    private View fullScreenView;

    public interface TouchCloseListener {
        void onTouchCloseAd();
    }

    public FullScreenViewHelper(Context ctx) {
        this.ctx = ctx;
    }

    public void addFullScreenView(final TouchCloseListener listener) {
        removeFullScreenView();
        fullScreenView = new View(ctx);
        fullScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // This fires for every touch event of a gesture (down, each move, up), so the
                // listener can be called several times for one touch.
                listener.onTouchCloseAd();
                // Returning true consumes the event, so views under the cover don't get it.
                return true;
            }
        });
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        ViewGroup decorView = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
        decorView.addView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeFullScreenView() {
        if (fullScreenView != null && fullScreenView.getParent() != null) {
            ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        }
        fullScreenView = null;
    }
}
