/*
 * Wraps a service interface in a dynamic proxy that checks each method's @Route annotation before
 * delegating to a real implementation. Calls with no annotation, or routed to TES while onlyDm80
 * is set, never reach the delegate and instead return an Observable that errors; all other calls
 * are invoked reflectively on the delegate with the same arguments. The static create is the only
 * way to build one, since the constructor is private.
 */
package se.dravavia.utforarapp.tesrest.tes;

import io.reactivex.Observable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import se.dravavia.utforarapp.tesrest.annotation.Route;

import timber.log.Timber;

public class InterceptorService<E> {

    public static final String TAG = "InterceptorService";
    private final E delegate;
    private final boolean onlyDm80;

    private InterceptorService(boolean onlyDm80, E delegate) {
        this.delegate = delegate;
        this.onlyDm80 = onlyDm80;
    }

    /**
     * Creates a proxied instance of TesService that enforces the correct route by checking the @Route annotations
     *
     * @return proxied service that forwards allowed calls to the given instance
     */
    public static <T> T create(boolean onlyDm80, T instance, Class<T> tesServiceClass) {
        return new InterceptorService<>(onlyDm80, instance).create(tesServiceClass);
    }

    private <E> E create(Class<E> service) {
        // The proxy implements only the given interface, loaded through that interface's class
        // loader; every call on it, whichever method, goes through invoke below.
        return (E) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Route routeAnnotation = method.getAnnotation(Route.class);

                        if (routeAnnotation == null) {
                            Timber.e("You must add the @Route annotation to: " + method.getName());
                            // The error is returned as a value rather than thrown, so it reaches
                            // the subscriber's onError like a failed request would.
                            return Observable.error(new Exception("You must add the @Route annotation to " + method.getName()));
                        }
                        // Only the TES route is blocked, and only when onlyDm80 is true; any other
                        // Route value passes through.
                        if (routeAnnotation.value() == Route.Koala.TES && onlyDm80) {
                            Timber.i("This is DM80 only. No TES requests allowed: " + method.getName());
                            return Observable.error(new Exception("This is DM80 only. No TES requests allowed: " + method.getName()));
                        }

                        Timber.d("Service called: " + method.getName());

                        // Exceptions thrown by the delegate arrive wrapped in
                        // InvocationTargetException, as Method.invoke always does.
                        return method.invoke(delegate, args);
                    }
                });
    }
}
