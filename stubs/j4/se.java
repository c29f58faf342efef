// Stand-in for the mobile ads SDK's ad request builder (short name se); d holds test device ids.
package j4;

import java.util.ArrayList;
import java.util.List;

public class se {
    public final List<String> d = new ArrayList<>();
}
