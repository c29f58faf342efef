// Stand-in for the mobile ads SDK's request configuration (short name l_2); its values change
// nothing here.
package g3;

import java.util.List;

public class l_2 {
    public l_2(int childDirectedTreatment, int underAgeTreatment, String maxContentRating,
            List<String> testDeviceIds) {
    }
}
