// Stand-in for the mobile ads SDK's RequestConfiguration under a plain name; see g3.l_2.
package ads;

import java.util.List;

import g3.l_2;

public class AdRequestConfig extends l_2 {
    public AdRequestConfig(int childDirectedTreatment, int underAgeTreatment, String maxContentRating,
            List<String> testDeviceIds) {
        super(childDirectedTreatment, underAgeTreatment, maxContentRating, testDeviceIds);
    }
}
