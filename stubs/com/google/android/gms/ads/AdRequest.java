// Stand-in for the ad service's request: it carries nothing, as there is no ad server here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The agent is ignored here; the real builder stores it in the request.
         */
        public Builder setRequestAgent(String agent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
