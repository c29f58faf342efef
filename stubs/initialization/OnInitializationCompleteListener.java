// Stand-in for the mobile ads SDK's OnInitializationCompleteListener under its plain name; its
// a() (k3.c_2) hands the status on to onInitializationComplete.
package initialization;

import k3.b_2;
import k3.c_2;

public interface OnInitializationCompleteListener extends c_2 {
    void onInitializationComplete(InitializationStatus status);

    @Override
    default void a(b_2 status) {
        onInitializationComplete(status);
    }
}
