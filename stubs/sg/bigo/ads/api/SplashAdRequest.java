// Stand-in for the Bigo Ads SDK: a request for one slot.
package sg.bigo.ads.api;

public class SplashAdRequest {
    private final String slotId;

    private SplashAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
