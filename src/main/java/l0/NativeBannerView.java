/*
 * Renders a native ad as a banner view. The Builder only collects the native ad layout, the texts,
 * the media URL and the ad options view, and build wraps them in a new view. render downloads and
 * decodes the media image on a new background thread, then posts back to the main thread. If no
 * image came back, render calls onRenderFail with the reason. Otherwise layOut fills the native ad
 * layout, puts it inside this view, and onRenderSuccess receives the view.
 */
package l0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A native ad drawn as a banner: the media image fetched from its URL, the title, the
 * description, the call to action and the ad options view, inside the given native ad layout.
 */
public class NativeBannerView extends RelativeLayout {
    private final Builder builder;

    public interface RenderListener {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        void onRenderFail(String message);
    }

    /**
     * The setters return the Builder, so calls chain, and nothing is checked until layOut uses the
     * values.
     */
    public static class Builder {
        private ViewGroup nativeAdLayout;
        private String title;
        private String mediaUrl;
        private String desc;
        private String ctaText;
        private View adOptionsView;

        /** Only the one image layout, 0, is drawn. */
        public Builder setRenderType(int renderType) {
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public NativeBannerView build(Context ctx) {
            return new NativeBannerView(ctx, this);
        }
    }

    private NativeBannerView(Context ctx, Builder builder) {
        super(ctx);
        this.builder = builder;
    }

    /**
     * Fetches the media image off the main thread, then lays the ad out and answers on the main
     * thread.
     */
    public void render(final RenderListener callback) {
        // The handler is bound to the main looper, so render can be called from any thread and its
        // answer still arrives on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap media = null;
                // This default covers a stream that opens but doesn't decode: decodeStream then
                // returns null without throwing.
                String error = "media not decoded: " + builder.mediaUrl;
                // try-with-resources closes the stream whether or not decoding succeeds. A
                // malformed URL raises MalformedURLException, which is an IOException, so it ends
                // in onRenderFail too.
                try (InputStream in = new URL(builder.mediaUrl).openStream()) {
                    media = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    error = "media not loaded: " + e;
                }
                // These are copied to final locals so the posted Runnable can capture them.
                final Bitmap image = media;
                final String message = error;
                // Views may only be touched on the main thread, so layOut and both callbacks run
                // in this posted task.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            callback.onRenderFail(message);
                        } else {
                            // layOut runs before onRenderSuccess so the view handed back already
                            // holds the ad.
                            layOut(image);
                            callback.onRenderSuccess(NativeBannerView.this);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a vertical column of image, title, description and call-to-action button.
     * nativeAdLayout and adOptionsView must be set and must have no parent, because addView throws
     * IllegalStateException for a view that already has one. A second render with the same builder
     * views therefore fails here.
     */
    private void layOut(Bitmap media) {
        Context ctx = getContext();
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView mediaView = new ImageView(ctx);
        mediaView.setImageBitmap(media);
        column.addView(mediaView);
        TextView titleView = new TextView(ctx);
        titleView.setText(builder.title);
        column.addView(titleView);
        TextView descView = new TextView(ctx);
        descView.setText(builder.desc);
        column.addView(descView);
        Button ctaView = new Button(ctx);
        ctaView.setText(builder.ctaText);
        column.addView(ctaView);
        builder.nativeAdLayout.addView(column);
        // These align the options view to its parent's end, a rule that takes effect only when the
        // native ad layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        builder.nativeAdLayout.addView(builder.adOptionsView, params);
        // The whole native ad layout becomes a child of this view, with default layout params.
        addView(builder.nativeAdLayout);
    }
}
