// Stand-in for the mobile ads SDK's internal ad request data builder; it holds test device ids.
package com.google.android.gms.ads.internal;

import java.util.ArrayList;
import java.util.List;

public class AdRequestDataBuilder {
    public final List<String> testDeviceIds = new ArrayList<>();
}
