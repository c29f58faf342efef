// Stand-in for the mobile ads SDK's native ad request under a plain name; see j4.te.
package adsinternal;

import j4.te;

public class AdRequestData extends te {
    public AdRequestData(AdRequestDataBuilder builder) {
        super(builder);
    }
}
