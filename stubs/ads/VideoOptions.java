// Stand-in for the mobile ads SDK's VideoOptions under its plain name; see g3.m_2. Ignored.
package ads;

import g3.m_2;

public class VideoOptions extends m_2 {
    public VideoOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends m_2.a_2 {
        public boolean startMuted;
    }
}
