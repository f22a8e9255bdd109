/*
 * Builds Retrofit ApiInterface proxies over four static OkHttp clients. The clients share
 * timeouts, one logging interceptor and a connectivity check, and three of them add a header
 * interceptor. Those interceptors copy the request, add fixed or looked-up headers, pass it on,
 * then rebuild the response around a fully read body string. Every client is created during class
 * initialisation and calls MyApp.getInstance() then, so the application instance must exist before
 * this class is first touched. Each factory method builds a new Retrofit that uses Gson and
 * delivers callbacks through mainThread.
 */
package api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.text.StringsKt;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.allelix.app.MyApp;
import com.allelix.app.webservices.ApiConstant;
import com.allelix.app.webservices.ApiInterface;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ApiClientFactory {
    /**
     * All three names refer to the same single object, so callers can use any of them and get
     * identical clients.
     */
    public static final ApiClientFactory instance = new ApiClientFactory();
    public static final ApiClientFactory INSTANCE = instance;
    public static final ApiClientFactory Companion = instance;

    /** Base URL of the main API; ApiConstant.server points it at a local server when set. */
    public static final String BASE_URL = ApiConstant.server("https://api.backend.example/");

    private static final int defaultLogLevel = 1;

    /**
     * Results are handed to the main thread, as Retrofit does by itself on a device (it tells Android
     * by its VM, so on any other host it would answer on OkHttp's threads).
     */
    private static final Executor mainThread = new Handler(Looper.getMainLooper())::post;

    /**
     * One shared interceptor at BODY level logs full headers and bodies for all four clients.
     */
    private static final HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Application interceptors run in the order they are added, so the logging interceptor here
     * sees the request before addAuthHeaders adds its headers.
     */
    private static final OkHttpClient authenticatedClient =
            new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(new ConnectivityInterceptor(MyApp.getInstance()))
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(chain -> addAuthHeaders(chain))
                    .build();

    private static final OkHttpClient tenantClient =
            new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(new ConnectivityInterceptor(MyApp.getInstance()))
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(chain -> addTenantHeader(chain))
                    .build();

    private static final OkHttpClient versionedClient =
            new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(new ConnectivityInterceptor(MyApp.getInstance()))
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(chain -> addVersionHeader(chain))
                    .build();

    /**
     * Only this client has no header interceptor, and its logging interceptor is added before the
     * connectivity check rather than after it.
     */
    private static final OkHttpClient baseClient =
            new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new ConnectivityInterceptor(MyApp.getInstance()))
                    .build();

    /**
     * The constructor is private, so the static instance is the only object of this class.
     */
    private ApiClientFactory() {
    }

    /**
     * Adds Authorization, Device and UserAgent. TenantGroup is added only when StringsKt.contains returns false
     * for these arguments. The token is read on every request, so a stored token change applies
     * without rebuilding the client.
     */
    private static final Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        // Headers are appended with addHeader, so a request that already carries one of these
        // names ends up with two values for it.
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String token = AppUtils.getStringPreference(MyApp.getInstance(), "token");
        // If the stored token preference is null, this check throws and the request is never sent.
        Intrinsics.checkNotNullExpressionValue(token, "getString(...)");

        Request.Builder headerBuilder = builder.addHeader("Authorization", token);

        String deviceHeader = AppConstants.userAgent;
        Intrinsics.checkNotNullExpressionValue(deviceHeader, "HEADER_DEVICE_VALUE");

        headerBuilder
                .addHeader("Device", deviceHeader)
                .addHeader("UserAgent", System.getProperty("http.agent").toString());

        if (!StringsKt.contains("ExampleMobileTenants", "ce21", false)) {
            builder.addHeader("TenantGroup", "ExampleMobileTenants");
        }

        // The method and body are set back to the originals, so the copied request keeps the
        // caller's verb and payload.
        builder.method(request.method(), request.body());
        // This passes the request to the next interceptor or to the network and blocks until the
        // response arrives.
        Response response = chain.proceed(builder.build());

        // The response is rebuilt from response.newBuilder(). Its body is made from bodyString and
        // body2.contentType(), and response.body() is read a second time after body.string() has run.
        Response.Builder responseBuilder = response.newBuilder();

        ResponseBody.Companion companion = ResponseBody.Companion;
        ResponseBody body = response.body();
        Intrinsics.checkNotNull(body);

        // string() reads the whole body into memory and closes the source, which is why a new body
        // has to be made from bodyString for anyone further up the chain.
        String bodyString = body.string();
        // response.body() returns the same ResponseBody again, and only its content type is used
        // here.
        ResponseBody body2 = response.body();
        Intrinsics.checkNotNull(body2);

        return responseBuilder
                .body(companion.create(bodyString, body2.contentType()))
                .build();
    }

    /**
     * This adds the same OData-style headers as addVersionHeader, but no app version header and no
     * Authorization header.
     */
    private static final Response addTenantHeader(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        builder
                .addHeader("maxdataserviceversion", "3.0")
                .addHeader("content-type", "application/json;odata=nometadata")
                .addHeader("x-ms-version", "2013-08-15")
                .addHeader("accept", "application/json;odata=nometadata")
                .addHeader("cache-control", "no-cache");

        // The same fixed message is logged on every request through this client.
        DialogUtils.logError("TenantGroup--ExampleMobileTenants");

        if (!StringsKt.contains("ExampleMobileTenants", "ce21", false)) {
            builder.addHeader("TenantGroup", "ExampleMobileTenants");
        }

        builder.method(request.method(), request.body());
        Response response = chain.proceed(builder.build());

        Response.Builder responseBuilder = response.newBuilder();

        ResponseBody.Companion companion = ResponseBody.Companion;
        ResponseBody body = response.body();
        Intrinsics.checkNotNull(body);

        String bodyString = body.string();
        ResponseBody body2 = response.body();
        Intrinsics.checkNotNull(body2);

        return responseBuilder
                .body(companion.create(bodyString, body2.contentType()))
                .build();
    }

    private static final Response addVersionHeader(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Package info is looked up again on every request, so the version header follows the
        // installed package without rebuilding the client.
        PackageManager pm = MyApp.getInstance().getPackageManager();
        PackageInfo packageInfo;
        try {
            // When getPackageManager returns null, packageInfo stays null and no lookup is made.
            packageInfo = pm != null
                    ? pm.getPackageInfo(MyApp.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES)
                    : null;
        } catch (PackageManager.NameNotFoundException e) {
            // rethrowUnchecked always throws, so this throw is never reached; it only lets the
            // compiler treat packageInfo as assigned.
            throw rethrowUnchecked(e);
        }

        builder
                .addHeader("maxdataserviceversion", "3.0")
                .addHeader("content-type", "application/json;odata=nometadata")
                .addHeader("x-ms-version", "2013-08-15")
                .addHeader("accept", "application/json;odata=nometadata")
                .addHeader("cache-control", "no-cache")
                .addHeader("MobileAppVersion", String.valueOf(packageInfo != null ? packageInfo.versionName : null));

        DialogUtils.logError("TenantGroup--ExampleMobileTenants");

        if (!StringsKt.contains("ExampleMobileTenants", "ce21", false)) {
            builder.addHeader("TenantGroup", "ExampleMobileTenants");
        }

        builder.method(request.method(), request.body());
        Response response = chain.proceed(builder.build());

        Response.Builder responseBuilder = response.newBuilder();

        ResponseBody.Companion companion = ResponseBody.Companion;
        ResponseBody body = response.body();
        Intrinsics.checkNotNull(body);

        String bodyString = body.string();
        ResponseBody body2 = response.body();
        Intrinsics.checkNotNull(body2);

        return responseBuilder
                .body(companion.create(bodyString, body2.contentType()))
                .build();
    }

    /**
     * Fixed base URL with authenticatedClient. Unlike the other factories, the result is cast
     * without the checkNotNullExpressionValue step.
     */
    public final ApiInterface createAuthenticatedApi() {
        // Each call builds a new Retrofit instance and service proxy, while the OkHttp client
        // underneath is shared.
        Object obj = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .client(authenticatedClient)
                .build()
                .create(ApiInterface.class);
        return (ApiInterface) obj;
    }

    public final ApiInterface createBaseApi() {
        Object obj = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .client(baseClient)
                .build()
                .create(ApiInterface.class);
        Intrinsics.checkNotNullExpressionValue(obj, "create(...)");
        return (ApiInterface) obj;
    }

    public final ApiInterface createTenantApi(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DialogUtils.logError("primaryServiceWithHeader====================");
        Object obj = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .client(tenantClient)
                .build()
                .create(ApiInterface.class);
        Intrinsics.checkNotNullExpressionValue(obj, "create(...)");
        return (ApiInterface) obj;
    }

    public final ApiInterface createVersionedApi(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DialogUtils.logError("primaryServiceWithHeader====================");
        // This uses the same per-call URL as createTenantApi but goes through versionedClient,
        // which also sends MobileAppVersion.
        Object obj = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .client(versionedClient)
                .build()
                .create(ApiInterface.class);
        Intrinsics.checkNotNullExpressionValue(obj, "create(...)");
        return (ApiInterface) obj;
    }

    // Propagates a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so the original checked exception
        // is thrown unchanged while the caller sees only RuntimeException.
        throw (T) thrown;
    }
}
