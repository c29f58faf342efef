// Stand-in for the mobile ads SDK's interstitial ad request under a plain name; see h3.a_2.
package interstitial;

import h3.a_2;

public class AdRequest extends a_2 {
    public AdRequest(AdRequestBuilder builder) {
        super(builder);
    }

    public static class AdRequestBuilder extends a_2.a_3 {
    }
}
