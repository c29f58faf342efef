// Stand-in for the mobile ads SDK's video options parcel (short name gf); ignored.
package j4;

import g3.m_2;

public class gf {
    public gf(m_2 videoOptions) {
    }
}
