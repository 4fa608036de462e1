/*
 * Builds one of three service objects from an options argument; the kind byte fixed at
 * construction picks which one. Kind 0 builds pk6 with a jk6 helper. Kind 1 builds qt6. Any other
 * kind builds ay6 with a yx6 helper and the name options.a. Each branch first touches a static
 * field of the target class. It then takes the application context and a qa4 dependency from the
 * mw2.c() registry.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory2 extends aa2 {
    public final byte kind;

    public ServiceFactory2(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object k(Object o) {
        switch (this.kind) {
            case 0: {
                ck6 options = (ck6) o;
                // reading the static field initializes its class
                Object classInit = pk6.j;
                mw2 registry = mw2.c();
                Context context = mw2.c().b();
                jk6 helper = new jk6(context, options);
                Context appContext = registry.b();
                qa4 dependency = (qa4) registry.a(qa4.class);
                return new pk6(appContext, dependency, helper);
            }
            case 1: {
                at6 options = (at6) o;
                Object classInit = qt6.b;
                mw2 registry = mw2.c();
                Context context = mw2.c().b();
                ArrayList list = new ArrayList<>();
                vz4 encoder = new vz4();
                ny destination = ny.e;
                // Only this branch calls ay4.b with the context and then ay4.a().c with ny.e
                // before the service is constructed.
                ay4.b(context);
                ay4.a().c(destination);
                ny.d.contains(new vh1("json"));
                list.add(encoder);
                Context appContext = registry.b();
                qa4 dependency = (qa4) registry.a(qa4.class);
                return new qt6(appContext, dependency);
            }
            default: {
                wx6 options = (wx6) o;
                Object classInit = ay6.k;
                mw2 registry = mw2.c();
                Context context = mw2.c().b();
                yx6 helper = new yx6(context, options);
                String name = options.a;
                Context appContext = registry.b();
                qa4 dependency = (qa4) registry.a(qa4.class);
                return new ay6(appContext, dependency, helper, name);
            }
        }
    }
}
