/*
 * Builds the single ApiService proxy that RemoteApi holds lazily. It reads the base URL, checks
 * that it ends in a slash, and builds an OkHttp client with retries, 30-second timeouts and three
 * interceptors in a fixed order. It then wraps the client in Retrofit with the protobuf converter
 * and asks Retrofit for an implementation of the interface. Each call to invoke builds a new
 * client and proxy, so the lazy holder is what keeps it to one.
 */
package app.remote.api;

import app.net.proto.ProtoConverterFactory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiServiceFactory extends Lambda<ApiService> implements Function0<ApiService> {
    /**
     * Shared instance that RemoteApi passes to LazyKt.lazy as the initializer.
     */
    public static final ApiServiceFactory instance;

    public ApiServiceFactory() {
        super(0);
    }

    @Override
    public final ApiService invoke() {
        // The api.url system property points the app at another server, e.g. a local stand-in.
        String baseUrl = System.getProperty("api.url", "https://api.service.example");

        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse as an http or
        // https URL.
        HttpUrl url = HttpUrl.get(baseUrl);

        List<String> pathSegments = url.pathSegments();

        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + url;
            throw new IllegalArgumentException(message);
        } else {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Lets OkHttp silently retry a request after a connection-level failure.
            clientBuilder.retryOnConnectionFailure(true);
            TimeUnit unit = TimeUnit.SECONDS;
            // Both builder timeouts, read and connect, are set to 30 seconds.
            clientBuilder.readTimeout(30L, unit);
            clientBuilder.connectTimeout(30L, unit);
            // OkHttp runs application interceptors in list order on the way out and in reverse
            // order on the reply, so AUTH sees the request first and RESPONSE_CHECK sees the reply
            // first.
            for (Interceptor interceptor : Arrays.asList(new Interceptor[]{ApiInterceptor.AUTH, ApiInterceptor.APP_HEADERS, ApiInterceptor.RESPONSE_CHECK})) {
                // A null entry stops the build with IllegalArgumentException before any client
                // exists.
                if (interceptor == null) {
                    throw new IllegalArgumentException("interceptor == null");
                }
                clientBuilder.interceptors().add(interceptor);
            }

            OkHttpClient client = clientBuilder.build();
            Intrinsics.checkNotNullExpressionValue(client, "OkHttpClient.Builder()\n \u2026or(it) } }\n      .build()");

            // build() puts Retrofit's built-in converters first and adds the default Call adapter,
            // whose callbacks run on the main thread.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(url)
                    .addConverterFactory(new ProtoConverterFactory(null))
                    .build();

            // These two checks repeat Retrofit's own rules for a service type, so a bad
            // declaration fails here with the same messages.
            Class<ApiService> service = ApiService.class;
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");

            } else if (service.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");

            } else {
                // Every ApiService call goes through the dynamic proxy that create() makes.
                return retrofit.create(service);
            }
        }
    }

    static {
        // Created once, when the class initializes.
        instance = new ApiServiceFactory();
    }
}
