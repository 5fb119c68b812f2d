/*
 * Stand-in for Google Play services' map factories (a device service and map renderer). On a
 * device Play services set up BitmapDescriptorFactory and CameraUpdateFactory (MapsInitializer)
 * before any screen draws; here install() gives each factory a delegate that answers every call
 * with a wrapped handle holding the call's name. Nothing is drawn. A recorder, if set, hears each
 * call's name and first argument.
 */
package stubs.playservices;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.function.BiConsumer;

public final class MapFactories {
    /** Hears the name and first argument of each factory call; null for none. */
    public static BiConsumer<String, Object> recorder;

    private MapFactories() {}

    public static void install() {
        InvocationHandler h = (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) return null;
            if (recorder != null) recorder.accept(method.getName(), args == null ? null : args[0]);
            // Each call gets a wrapped method name, never a real bitmap or camera move.
            return ObjectWrapper.wrap(method.getName());
        };
        set(BitmapDescriptorFactory.class, zzk.class, h);
        set(CameraUpdateFactory.class, ICameraUpdateFactoryDelegate.class, h);
    }

    private static void set(Class<?> factory, Class<?> type, InvocationHandler h) {
        try {
            java.lang.reflect.Field delegate = factory.getDeclaredField("zza");
            delegate.setAccessible(true);
            delegate.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
