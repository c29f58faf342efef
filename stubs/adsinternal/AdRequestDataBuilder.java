// Stand-in for the mobile ads SDK's ad request builder under a plain name; testDeviceIds are the
// ids of j4.se.
package adsinternal;

import java.util.List;

import j4.se;

public class AdRequestDataBuilder extends se {
    public final List<String> testDeviceIds = d;
}
