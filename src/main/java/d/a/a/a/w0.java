package d.a.a.a;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.ReflectProperties;

/**
 * Strong cache. After the first invoke(), b is not invoked again by this instance unless calls overlap,
 * since nothing here synchronizes.
 */
public class w0<T> extends ReflectProperties.Val<T> {
    public final Function0<T> b;
    public Object c = null;

    public w0(Function0<T> b) {
        this.b = b;
    }

    @Override
    public T invoke() {
        Object cached = c;
        if (cached != null) {
            // unescape turns the cached null marker back into null
            return unescape(cached);
        }

        T value = b.invoke();
        c = escape(value);
        return value;
    }
}
