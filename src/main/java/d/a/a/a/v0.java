package d.a.a.a;

import java.lang.ref.SoftReference;

/**
 * Soft cache. If the reference is cleared under memory pressure, b runs again on the next a().
 */
public class v0<T> extends x0<T> {
    public final d.u.b.a<T> b;
    public SoftReference<Object> c = null;

    public v0(T value, d.u.b.a<T> b) {
        this.b = b;
        if (value != null) {
            c = new SoftReference<>(value);
        }
    }

    @Override
    public T a() {
        SoftReference<Object> reference = c;
        if (reference != null) {
            Object value = reference.get();
            if (value != null) {
                // x0.a stands for a cached null
                return value == x0.a ? null : (T) value;
            }
        }

        T value = b.invoke();
        // Storing x0.a lets a null result be cached instead of invoking b every time.
        c = new SoftReference<>(value == null ? x0.a : value);
        return value;
    }
}
