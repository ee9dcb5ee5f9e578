package app.remote.api;

import i.s;
import i.t;
import i.w;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import l.d0;
import l.e0;
import l.z;
import unnamed.ApiInterceptor;

/**
 * Builds the ApiService proxy; RemoteApi calls it through a synchronized lazy, so it normally runs
 * once per process.
 */
public final class ApiServiceFactory extends Lambda implements Function0<ApiService> {
    public static final ApiServiceFactory instance;

    public ApiServiceFactory() {
        super(0);
    }

    @Override
    public final ApiService invoke() {
        final z platform = z.a;
        String baseUrl = "https://api.service.example";
        List converterFactories = new ArrayList<>();
        List adapterFactories = new ArrayList<>();

        s.a builder = new s.a();
        builder.c(null, baseUrl);
        s baseUrl2 = builder.a();

        List<String> pathSegments = baseUrl2.f;

        // The base URL must end in "/", which leaves an empty last path segment; otherwise
        // construction stops with an exception.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl2;
            throw new IllegalArgumentException(message);
        } else {
            final RemoteApi remoteApi = RemoteApi.instance;

            w.b clientBuilder = new w.b();
            clientBuilder.r = true;
            TimeUnit unit = TimeUnit.SECONDS;
            // Both builder timeouts are set to 30 seconds.
            clientBuilder.u = i.h0.c_2.c("timeout", 30L, unit);
            clientBuilder.t = i.h0.c_2.c("timeout", 30L, unit);
            // Interceptors are added in this order: auth, app headers, then response check; a null
            // entry aborts construction.
            for (t interceptor : h.k.a.c(new t[]{ApiInterceptor.AUTH, ApiInterceptor.APP_HEADERS, ApiInterceptor.RESPONSE_CHECK})) {
                if (interceptor == null) {
                    throw new IllegalArgumentException("interceptor == null");
                }
                clientBuilder.d_3.add(interceptor);
            }

            w client = new w(clientBuilder);
            Intrinsics.checkNotNullExpressionValue(client, "OkHttpClient.Builder()\n \u2026or(it) } }\n      .build()");

            converterFactories.add(new l.j0.a.a(null));


            // Make a defensive copy of the adapters and add the default Call adapter.
            Executor executor = platform.b();
            List callAdapterFactories = new ArrayList<>(adapterFactories);

            callAdapterFactories.addAll(platform.a(executor));

            // Make a defensive copy of the converters.
            int converterSize = converterFactories.size();
            List converterFactories2 = new ArrayList<>(1 + converterSize + platform.d());

            // Add the built-in converter factory first.
            converterFactories2.add(new l.a());
            converterFactories2.addAll(converterFactories);
            converterFactories2.addAll(platform.c());

            // The lists are wrapped read-only, and the local copies underneath are referenced
            // nowhere else, so later changes cannot reach them.
            e0 retrofit = new e0(
                    client,
                    baseUrl2,
                    Collections.unmodifiableList(converterFactories2),
                    Collections.unmodifiableList(callAdapterFactories),
                    executor,
                    false
            );

            Class<ApiService> service = ApiService.class;
            // Only an interface that extends no other interface is accepted; anything else throws
            // before a proxy is made.
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");

            } else if (service.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");

            } else {
                // Runs only when f is set; it then visits each non-static declared method that the
                // platform's f check does not exclude.
                if (retrofit.f) {
                    z currentPlatform = z.a;
                    for (Method m : service.getDeclaredMethods()) {
                        if (!currentPlatform.f(m) && !Modifier.isStatic(m.getModifiers())) {
                            retrofit.b(m);
                        }
                    }
                }

                // Every ApiService call goes through this dynamic proxy, whose handler d0 receives
                // the built object and the interface.
                return (ApiService) Proxy.newProxyInstance(
                        service.getClassLoader(),
                        new Class[]{service},
                        new d0(retrofit, service)
                );
            }
        }
    }

    static {
        instance = new ApiServiceFactory();
    }
}
