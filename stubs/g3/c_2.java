// Stand-in for the mobile ads SDK's native ad loader (short name c_2) and its builder a_2. A load
// never serves: it reports the no-fill error to the listener given with a_2.c().
package g3;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import j4.nh;
import com.google.android.gms.ads.internal.AdRequestData;
import s3.b_2;

public class c_2 {
    private final AdListener listener;

    public c_2(a_2 builder) {
        listener = builder.adListener;
    }

    /** Loads an ad: reports failure at once, since none is ever served. */
    public void a(AdRequestData request) {
        if (listener != null) {
            listener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    /** Takes native ad options; they change nothing. */
    public static class Delegate {
        public void W2(nh options) throws RemoteException {
        }

        public void setNativeAdOptions(nh options) throws RemoteException {
            W2(options);
        }
    }

    public static class a_2 {
        public final Delegate b = new Delegate();
        private AdListener adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 b(b_2.c_2 loadedListener) {
            return this;
        }

        public a_2 c(AdListener listener) {
            adListener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
