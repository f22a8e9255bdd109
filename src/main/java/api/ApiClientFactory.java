package api;

import K4.B_2;
import K4.D_2;
import K4.E_2;
import K4.w_2;
import K4.z_2;

import F4.h_2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.allelix.app.MyApp;
import com.allelix.app.webservices.ApiInterface;

import java.util.concurrent.TimeUnit;

import retrofit2.G_2;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

import x4.i_2;

/**
 * Builds ApiInterface instances. The four clients share one logging interceptor and the same three
 * one-minute values, and differ only in their header step.
 */
public final class ApiClientFactory {
    public static final ApiClientFactory instance = new ApiClientFactory();

    private static final int defaultLogLevel = 1;

    private static final Y4.a_2 loggingInterceptor =
            new Y4.a_2(null, 1, null).d(Y4.a_2.a_3.BODY);

    private static final z_2 authenticatedClient =
            new z_2()
                    .B()
                    .e(1, TimeUnit.MINUTES)
                    .K(1, TimeUnit.MINUTES)
                    .L(1, TimeUnit.MINUTES)
                    .a(new ConnectivityInterceptor(MyApp.getInstance()))
                    .a(loggingInterceptor)
                    .a(chain -> addAuthHeaders(chain))
                    .c();

    private static final z_2 tenantClient =
            new z_2()
                    .B()
                    .e(1, TimeUnit.MINUTES)
                    .K(1, TimeUnit.MINUTES)
                    .L(1, TimeUnit.MINUTES)
                    .a(new ConnectivityInterceptor(MyApp.getInstance()))
                    .a(loggingInterceptor)
                    .a(chain -> addTenantHeader(chain))
                    .c();

    private static final z_2 versionedClient =
            new z_2()
                    .B()
                    .e(1, TimeUnit.MINUTES)
                    .K(1, TimeUnit.MINUTES)
                    .L(1, TimeUnit.MINUTES)
                    .a(new ConnectivityInterceptor(MyApp.getInstance()))
                    .a(loggingInterceptor)
                    .a(chain -> addVersionHeader(chain))
                    .c();

    /**
     * Here logging is added before ConnectivityInterceptor, the reverse of the other three
     * clients, and no header step is added.
     */
    private static final z_2 baseClient =
            new z_2()
                    .B()
                    .e(1, TimeUnit.MINUTES)
                    .K(1, TimeUnit.MINUTES)
                    .L(1, TimeUnit.MINUTES)
                    .a(loggingInterceptor)
                    .a(new ConnectivityInterceptor(MyApp.getInstance()))
                    .c();

    private ApiClientFactory() {
    }

    /**
     * Adds Authorization, Device and UserAgent. TenantGroup is added only when h_2.H returns false
     * for these arguments. The token is read on every request, so a stored token change applies
     * without rebuilding the client.
     */
    private static final D_2 addAuthHeaders(w_2.a_2 chain) {
        i_2.g(chain, "chain");
        B_2 request = chain.request();
        B_2.a_2 builder = request.i();

        String token = AppUtils.getStringPreference(MyApp.getInstance(), "token");
        i_2.f(token, "getString(...)");

        B_2.a_2 headerBuilder = builder.a("Authorization", token);

        String deviceHeader = AppConstants.HEADER_DEVICE_VALUE;
        i_2.f(deviceHeader, "HEADER_DEVICE_VALUE");

        headerBuilder
                .a("Device", deviceHeader)
                .a("UserAgent", System.getProperty("http.agent").toString());

        if (!h_2.H("ExampleMobileTenants", "ce21", false, 2, null)) {
            builder.a("TenantGroup", "ExampleMobileTenants");
        }

        builder.f(request.h(), request.a());
        D_2 response = chain.a(builder.b());

        // The response is rebuilt from response.g0(). Its body is made from bodyString and
        // body2.j(), and response.a() is read a second time after body.C() has run.
        D_2.a_2 responseBuilder = response.g0();

        E_2.b_2 companion = E_2.n;
        E_2 body = response.a();
        i_2.d(body);

        String bodyString = body.C();
        E_2 body2 = response.a();
        i_2.d(body2);

        return responseBuilder
                .b(companion.c(bodyString, body2.j()))
                .c();
    }

    /**
     * Adds fixed headers, then TenantGroup under the same condition as addAuthHeaders. This client
     * never sends Authorization.
     */
    private static final D_2 addTenantHeader(w_2.a_2 chain) {
        i_2.g(chain, "chain");
        B_2 request = chain.request();
        B_2.a_2 builder = request.i();

        builder
                .a("maxdataserviceversion", "3.0")
                .a("content-type", "application/json;odata=nometadata")
                .a("x-ms-version", "2013-08-15")
                .a("accept", "application/json;odata=nometadata")
                .a("cache-control", "no-cache");

        // Logged on every request, whether or not TenantGroup is added.
        DialogUtils.logError("TenantGroup--ExampleMobileTenants");

        if (!h_2.H("ExampleMobileTenants", "ce21", false, 2, null)) {
            builder.a("TenantGroup", "ExampleMobileTenants");
        }

        builder.f(request.h(), request.a());
        D_2 response = chain.a(builder.b());

        D_2.a_2 responseBuilder = response.g0();

        E_2.b_2 companion = E_2.n;
        E_2 body = response.a();
        i_2.d(body);

        String bodyString = body.C();
        E_2 body2 = response.a();
        i_2.d(body2);

        return responseBuilder
                .b(companion.c(bodyString, body2.j()))
                .c();
    }

    /**
     * Same fixed headers as addTenantHeader, plus MobileAppVersion from the installed package.
     */
    private static final D_2 addVersionHeader(w_2.a_2 chain) {
        i_2.g(chain, "chain");
        B_2 request = chain.request();
        B_2.a_2 builder = request.i();

        PackageManager pm = MyApp.getInstance().getPackageManager();
        PackageInfo packageInfo;
        try {
            // With no PackageManager, packageInfo stays null, and String.valueOf turns the header
            // value into the text "null".
            packageInfo = pm != null
                    ? pm.getPackageInfo(MyApp.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES)
                    : null;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchanged rather than wrapped, so callers see NameNotFoundException itself.
            throw rethrowUnchecked(e);
        }

        builder
                .a("maxdataserviceversion", "3.0")
                .a("content-type", "application/json;odata=nometadata")
                .a("x-ms-version", "2013-08-15")
                .a("accept", "application/json;odata=nometadata")
                .a("cache-control", "no-cache")
                .a("MobileAppVersion", String.valueOf(packageInfo != null ? packageInfo.versionName : null));

        DialogUtils.logError("TenantGroup--ExampleMobileTenants");

        if (!h_2.H("ExampleMobileTenants", "ce21", false, 2, null)) {
            builder.a("TenantGroup", "ExampleMobileTenants");
        }

        builder.f(request.h(), request.a());
        D_2 response = chain.a(builder.b());

        D_2.a_2 responseBuilder = response.g0();

        E_2.b_2 companion = E_2.n;
        E_2 body = response.a();
        i_2.d(body);

        String bodyString = body.C();
        E_2 body2 = response.a();
        i_2.d(body2);

        return responseBuilder
                .b(companion.c(bodyString, body2.j()))
                .c();
    }

    /**
     * Fixed base URL with authenticatedClient. Unlike the other factories, the result is cast
     * without the i_2.f step.
     */
    public final ApiInterface createAuthenticatedApi() {
        Object obj = new G_2.b_2()
                .c("https://api.backend.example/")
                .a(e5.a_2.a())
                .f(authenticatedClient)
                .d()
                .b(ApiInterface.class);
        return (ApiInterface) obj;
    }

    /**
     * Fixed base URL with baseClient, so no header step runs.
     */
    public final ApiInterface createBaseApi() {
        Object obj = new G_2.b_2()
                .c("https://api.backend.example/")
                .a(e5.a_2.a())
                .f(baseClient)
                .d()
                .b(ApiInterface.class);
        i_2.f(obj, "create(...)");
        return (ApiInterface) obj;
    }

    /**
     * Each call builds a new instance for the given url over the shared tenantClient.
     */
    public final ApiInterface createTenantApi(String url) {
        i_2.g(url, "url");
        DialogUtils.logError("primaryServiceWithHeader====================");
        Object obj = new G_2.b_2()
                .c(url)
                .a(e5.a_2.a())
                .f(tenantClient)
                .d()
                .b(ApiInterface.class);
        i_2.f(obj, "create(...)");
        return (ApiInterface) obj;
    }

    /**
     * Each call builds a new instance for the given url over the shared versionedClient.
     */
    public final ApiInterface createVersionedApi(String url) {
        i_2.g(url, "url");
        DialogUtils.logError("primaryServiceWithHeader====================");
        Object obj = new G_2.b_2()
                .c(url)
                .a(e5.a_2.a())
                .f(versionedClient)
                .d()
                .b(ApiInterface.class);
        i_2.f(obj, "create(...)");
        return (ApiInterface) obj;
    }

    // Propagates a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write throw
        // rethrowUnchecked(e).
        throw (T) thrown;
    }
}
