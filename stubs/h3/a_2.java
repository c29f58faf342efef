// Stand-in for the mobile ads SDK's interstitial ad request (short name a_2) and its builder a_3.
package h3;

public class a_2 {
    public a_2(a_3 builder) {
    }

    public static class a_3 {
    }
}
