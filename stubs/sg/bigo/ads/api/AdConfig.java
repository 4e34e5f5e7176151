// Stand-in for the Bigo Ads SDK: the app's settings for the SDK.
package sg.bigo.ads.api;

public class AdConfig {
    private AdConfig() {
    }

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
