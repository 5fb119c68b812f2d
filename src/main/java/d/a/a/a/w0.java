package d.a.a.a;

/**
 * Strong cache. After the first a(), b is not invoked again by this instance unless calls overlap,
 * since nothing here synchronizes.
 */
public class w0<T> extends x0<T> {
    public final d.u.b.a<T> b;
    public Object c = null;

    public w0(d.u.b.a<T> b) {
        this.b = b;
    }

    @Override
    public T a() {
        Object cached = c;
        if (cached != null) {
            // x0.a stands for a cached null
            return cached == x0.a ? null : (T) cached;
        }

        T value = b.invoke();
        c = value == null ? x0.a : value;
        return value;
    }
}
