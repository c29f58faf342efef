// Stand-in for the mobile ads SDK's video options (short name m_2) and their builder a_2 (a =
// start muted); accepted and ignored.
package g3;

public class m_2 {
    public m_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
