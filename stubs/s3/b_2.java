// Stand-in for the mobile ads SDK's native ad (short name b_2) and its loaded listener c_2. No ad is
// ever served, so there are no instances: a() destroys, b() advertiser, c() body, d() call to
// action, e() headline, f() media content, g() price, h() star rating, i() store.
package s3;

import j4.xe;

public abstract class b_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract xe f();

    public abstract String g();

    public abstract Double h();

    public abstract String i();

    public interface c_2 {
        void a(b_2 ad);
    }
}
