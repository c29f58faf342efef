// Stand-in for the mobile ads SDK's initialisation status (short name b_2).
package k3;

import initialization.InitializationStatus;

public class b_2 implements InitializationStatus {
}
