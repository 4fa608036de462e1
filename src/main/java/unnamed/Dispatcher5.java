/*
 * An abstract base that registers under TabletNavMapper.KIND_2. It supplies default dispatch,
 * yield and parallelism-limiting behaviour, each handed to helper objects. Its y and s methods
 * answer lookup and removal for that key and for a pz0 key tied to it.
 */
package unnamed;

public abstract class Dispatcher5 extends s implements mz0 {
    public static final pz0 KEY = new pz0(TabletNavMapper.KIND_2, new Selector((byte) 16));

    public void dispatch(oz0 context, Runnable block) {
        c01.d.dispatch(context, block);
    }

    public boolean isDispatchNeeded(oz0 context) {
        // Returns false only for hz4 instances; every other subclass reports that dispatch is
        // needed.
        return !(this instanceof hz4);
    }

    public Dispatcher5 limitedParallelism(int parallelism) {
        sq2.b(parallelism);
        return new yi2(this, parallelism);
    }

    public void dispatchYield(oz0 context, Runnable block) {
        gb1.b(this, context, block);
    }

    public Dispatcher5() {
        super(TabletNavMapper.KIND_2);
    }

    @Override
    public final mz0 y(nz0 key) {
        nz0 otherKey = key;
        if (!(otherKey instanceof pz0)) {
            if (TabletNavMapper.KIND_2 == otherKey) {
                return this;
            }
            return null;
        } else {
            pz0 interceptorKey = (pz0) otherKey;
            if (this.a != interceptorKey && interceptorKey.b != this.a) {
                return null;
            }
            return (mz0) interceptorKey.a.f(this);
        }
    }

    @Override
    public final oz0 s(nz0 key) {
        nz0 otherKey = key;
        if (otherKey instanceof pz0) {
            pz0 interceptorKey = (pz0) otherKey;
            if (this.a != interceptorKey && interceptorKey.b != this.a) {
                return this;
            }
            return (mz0) interceptorKey.a.f(this) != null ? fh1.a : this;
        } else if (TabletNavMapper.KIND_2 == otherKey) {
            return fh1.a;
        } else {
            return this;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + o61.a(this);
    }
}
