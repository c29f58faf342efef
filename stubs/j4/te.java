// Stand-in for the mobile ads SDK's ad request (short name te), built from an se.
package j4;

public class te {
    public te(se builder) {
    }
}
