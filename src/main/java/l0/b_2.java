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
public class b_2 extends RelativeLayout {
    private final EYCLO_2 builder;

    public interface MPKGn_2 {
        void onRenderSuccess(b_2 nativeBannerView);

        void onRenderFail(String message);
    }

    public static class EYCLO_2 {
        private ViewGroup nativeAdLayout;
        private String title;
        private String mediaUrl;
        private String desc;
        private String ctaText;
        private View adOptionsView;

        /** Only the one image layout, 0, is drawn. */
        public EYCLO_2 setRenderType(int renderType) {
            return this;
        }

        public EYCLO_2 setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public EYCLO_2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public EYCLO_2 setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public EYCLO_2 setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public EYCLO_2 setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public EYCLO_2 setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public b_2 build(Context ctx) {
            return new b_2(ctx, this);
        }
    }

    private b_2(Context ctx, EYCLO_2 builder) {
        super(ctx);
        this.builder = builder;
    }

    /**
     * Fetches the media image off the main thread, then lays the ad out and answers on the main
     * thread.
     */
    public void render(final MPKGn_2 callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap media = null;
                String error = "media not decoded: " + builder.mediaUrl;
                try (InputStream in = new URL(builder.mediaUrl).openStream()) {
                    media = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    error = "media not loaded: " + e;
                }
                final Bitmap image = media;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            callback.onRenderFail(message);
                        } else {
                            layOut(image);
                            callback.onRenderSuccess(b_2.this);
                        }
                    }
                });
            }
        }).start();
    }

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
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        builder.nativeAdLayout.addView(builder.adOptionsView, params);
        addView(builder.nativeAdLayout);
    }
}
