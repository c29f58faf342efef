// Stand-in for the mobile ads SDK's InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Empty; the SDK's interface gives getAdapterStatusMap.
 */
public interface InitializationStatus {
}
