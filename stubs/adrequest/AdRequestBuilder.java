// Stand-in for the mobile ads SDK's ad request builder under a plain name; values are the test
// device ids of j4.se.
package adrequest;

import java.util.List;

import j4.se;

public class AdRequestBuilder extends se {
    public final List<String> values = d;
}
