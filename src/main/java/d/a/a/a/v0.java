package d.a.a.a;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.ReflectProperties;

import java.lang.ref.SoftReference;

/**
 * Soft cache. If the reference is cleared under memory pressure, b runs again on the next invoke().
 */
public class v0<T> extends ReflectProperties.Val<T> {
    public final Function0<T> b;
    public SoftReference<Object> c = null;

    public v0(T value, Function0<T> b) {
        this.b = b;
        if (value != null) {
            c = new SoftReference<>(value);
        }
    }

    @Override
    public T invoke() {
        SoftReference<Object> reference = c;
        if (reference != null) {
            Object value = reference.get();
            if (value != null) {
                // unescape turns the cached null marker back into null
                return unescape(value);
            }
        }

        T value = b.invoke();
        // Storing the escaped value lets a null result be cached instead of invoking b every time.
        c = new SoftReference<>(escape(value));
        return value;
    }
}
