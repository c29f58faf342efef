// Stand-in for the mobile ads SDK's AdListener under its plain name: onAdFailedToLoad is the c()
// of g3.a_2.
package ads;

import com.google.android.gms.ads.e_2;

import g3.a_2;

public abstract class AdLoadListener extends a_2 {
    @Override
    public void c(e_2 error) {
        onAdFailedToLoad(error);
    }

    public void onAdFailedToLoad(e_2 error) {
    }
}
