// Stand-in for the mobile ads SDK's initialisation-complete listener (short name c_2).
package k3;

public interface c_2 {
    void a(b_2 status);
}
