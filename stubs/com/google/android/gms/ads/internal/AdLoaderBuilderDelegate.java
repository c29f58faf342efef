// Stand-in for the mobile ads SDK's internal ad loader builder delegate; options change nothing.
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

public class AdLoaderBuilderDelegate {
    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }
}
