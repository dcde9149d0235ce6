/*
 * Builds the HTTP stack: Gson with a fixed date format, an OkHttp client with timeouts, fixed
 * headers, optional debug logging, optional custom TLS and a cookie jar, and a Retrofit instance
 * with RxJava2 call adapters. getTesService ties these together: Retrofit generates the TesService
 * implementation, which is then wrapped by InterceptorService so route checks run before each
 * request. Two Gson variants exist, one hiding @PersistOnly fields for network JSON and one
 * keeping them.
 */
package se.dravavia.utforarapp.tesrest.tes;

import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravavia.utforarapp.tesrest.ApplicationScope;
import se.dravavia.utforarapp.tesrest.AwesomeCookieJar;
import se.dravavia.utforarapp.tesrest.BuildConfig;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

@ApplicationScope
public class TesServiceHandler {
    /**
     * Applied to connect, read and write timeouts alike, each 30 seconds.
     */
    public static final int TIMEOUT = 30; // Seconds
    /**
     * Full body logging is switched on only in debug builds.
     */
    private static final boolean LOGGING = BuildConfig.DEBUG;

    public static Gson getPersistableGson() {
        return getBaseGson().create();
    }

    public static Gson getGson() {
        return getBaseGson()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(PersistOnly.class) != null;
                    }
                })
                .create();
    }

    /**
     * Creates a tes service with correct routing enforced by InterceptorService
     *
     * @param baseUrl        The base of TES url
     * @param onlyDM80       If only DM80 requests are allowed
     */
    public static TesService getTesService(String baseUrl, boolean onlyDM80, String userAgent, @Nullable SSLSocketFactory sslSocketFactory, boolean forceDm80Only) {
        // The proxy below gets only onlyDM80, while the dm80-only header uses onlyDM80 ||
        // forceDm80Only; with forceDm80Only alone, TES-routed calls still go through but the
        // header says true.
        TesService tesService = getRetrofit(baseUrl, onlyDM80, userAgent, sslSocketFactory, forceDm80Only).create(TesService.class);

        return InterceptorService.create(onlyDM80, tesService, TesService.class);
    }

    public static Retrofit getRetrofit(String baseUrlWithProtocol, boolean onlyDM80,
                                       String userAgent, @Nullable SSLSocketFactory sslSocketFactory, boolean forceDm80Only) {
        return new Retrofit.Builder()
                .baseUrl(baseUrlWithProtocol)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(getOkHttpClient(forceDm80Only || onlyDM80, userAgent, sslSocketFactory))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static GsonBuilder getBaseGson() {
        // Every date is written and read with this one pattern; Z produces a numeric offset such
        // as +0200.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    private static OkHttpClient getOkHttpClient(final boolean onlyDM80,
                                                final String userAgent, @Nullable SSLSocketFactory sslSocketFactory) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        httpClient.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        httpClient.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        // Added before the logging interceptor, so the logged request already carries these
        // headers.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            addHeaders(original, requestBuilder, onlyDM80, userAgent);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        if (LOGGING) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }

        if (sslSocketFactory != null) {
            // The given factory is paired with the trust manager from
            // TransportDependentSSLSocketFactory; with null, OkHttp's default TLS setup is used.
            httpClient.sslSocketFactory(sslSocketFactory, TransportDependentSSLSocketFactory.getTrustManager());
        }

        // Add cookie jar to client, this handles cookies (session etc)
        httpClient.cookieJar(new AwesomeCookieJar());

        // Each call builds a fresh client with its own cookie jar instance, so separately built
        // services do not share that jar.
        return httpClient.build();
    }

    private static void addHeaders(Request original, Request.Builder requestBuilder, Boolean onlyDM80, String userAgent) {
        // header() replaces rather than adds, so a caller-set User-Agent or Accept is overwritten;
        // the Boolean is sent as the text true or false.
        requestBuilder
                .header("User-Agent", userAgent)
                .header("Accept", "*/*")
                .header("dm80-only", onlyDM80.toString())
                .method(original.method(), original.body());
    }
}
