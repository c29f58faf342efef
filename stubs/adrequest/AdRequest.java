// Stand-in for the mobile ads SDK's banner ad request under a plain name; see j4.te.
package adrequest;

import j4.te;

public class AdRequest extends te {
    public AdRequest(AdRequestBuilder builder) {
        super(builder);
    }
}
