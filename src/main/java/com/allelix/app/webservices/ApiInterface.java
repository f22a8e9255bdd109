/*
 * Declares the HTTP endpoints that Retrofit turns into Call objects; RestClient builds the
 * implementation against ApiConstant.BASE_URL, so each relative path here is resolved against that
 * base. Each method only describes a request, and nothing is sent until a caller enqueues or
 * executes the returned Call, usually with a RetrofitCallback. Methods taking @Url carry their
 * whole address, and several pairs share one endpoint and differ only in extra query parameters.
 */
package com.allelix.app.webservices;

import okhttp3.RequestBody;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.models.AppSettings;
import com.allelix.app.models.ClassRoomDetail;
import com.allelix.app.models.ClassRoomHandOuts;
import com.allelix.app.models.DemoLabelModel;
import com.allelix.app.models.DownloadContents;
import com.allelix.app.models.Handout;
import com.allelix.app.models.MessageCenterModel;
import com.allelix.app.models.SeminarList;
import com.allelix.app.models.Support;
import com.allelix.app.models.TrackingProgress;
import com.allelix.app.models.User;
import com.allelix.app.seminar.model.CertificateWebViewModel;
import com.allelix.app.seminar.model.QualityOptionsItem;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.Slide;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public interface ApiInterface {

    /**
     * Sends the email as a query parameter; loginOld below puts it in the path instead.
     */
    @GET("mobile/customertenant")
    Call<ArrayList<Tenant>> login(@Query("email") String email);

    @GET("mobile/tenant/{email}/")
    Call<ArrayList<Tenant>> loginOld(@Path("email") String email);

    /**
     * Sent as a form body; Retrofit leaves out any field whose argument is null.
     */
    @POST("mobile/customer/messagemarkasread")
    @FormUrlEncoded
    Call<Void> messageMarkAsRead(@Field("MobileAppAlertId") Integer MobileAppAlertId, @Field("IsRead") Boolean IsRead, @Field("IsClosed") Boolean IsClosed);

    /**
     * The leading slash makes this path resolve from the host root, so any path segment in
     * BASE_URL is dropped; the same holds for the other paths that start with a slash.
     */
    @GET("/mobile/customer/messagelist")
    Call<ArrayList<MessageCenterModel>> getMessageCenterList();

    @GET("mobile/seminar/producttypes")
    Call<ArrayList<SeminarList>> getProductTypesFilter();

    @GET("/mobile/savepushnotification")
    Call<Boolean> updateNotification(@Query("enabled") boolean enabled);

    @GET
    Call<JsonObject> signalRCall(@Url String url);

    @GET
    Call<JsonObject> backgroundGetCall(@Url String url);

    @POST
    Call<Void> backgroundPostCall(@Url String url, @Body JsonObject json);

    @POST
    Call<JsonObject> callTrackingApi(@Url String url, @Body JsonObject json);




    /**
     * Same endpoint as YMsignIn, which adds a loginType query parameter; the Authorization header
     * is passed per call here rather than by an interceptor.
     */
    @GET("token/mobile/{tenantId}")
    Call<UserToken> signIn(@Header("Authorization") String Authorization, @Path("tenantId") int tenantId, @Query("token") String token);

    @GET("token/mobile/{tenantId}")
    Call<UserToken> YMsignIn(@Header("Authorization") String Authorization, @Path("tenantId") int tenantId, @Query("token") String token, @Query("loginType") String loginType);


    /**
     * Takes a prebuilt RequestBody, so its bytes and content type bypass the Gson converter.
     */
    @POST("launchtoken")
    Call<UserToken> validateToken(@Body RequestBody requestBody);

    @GET("mobile/customer")
    Call<User> userProfile();

    @GET("mobile/seminars/myclassroomlist?")
    Call<ArrayList<SeminarList>> getClassRoomList(@Query("programregistrantid") int programregistrantid);

    @GET("mobile/seminars/GetClassroomDetails?")
    Call<ClassRoomDetail> getClassRoomDetail(@Query("programregistrantid") int programregistrantid);

    @GET("mobile/seminars/classroomhandouts/{productId}")
    Call<ArrayList<ClassRoomHandOuts>> getClassroomHandouts(@Path("productId") int productId);

    /**
     * The argument named offset is sent as pageSize and currentPage as pageNumber; null Integer or
     * String arguments are omitted from the query.
     */
    @GET("mobile/seminars/mylist")
    Call<ArrayList<SeminarList>> getSeminarList(@Query("pageSize") Integer offset, @Query("pageNumber") Integer currentPage,
                                               @Query("pendingStatus") Integer pendingStatus, @Query("keyword") String keyword, @Query("productTypeId") Integer productTypeId);

    @GET("mobile/seminars/details/{registrationId}")
    Call<SeminarList> getSeminarDetails(@Path("registrationId") int programRegistrantId);

    @GET("mobile/seminars/handouts/{productId}")
    Call<ArrayList<Handout>> getHandouts(@Path("productId") int productId);

    /**
     * The {productId} placeholder is filled from the argument named programRegistrantId.
     */
    @GET("mobile/seminars/downloadSeminar/{productId}")
    Call<ArrayList<DownloadContents>> getDownloadContent(@Path("productId") int programRegistrantId);

    @GET("mobile/seminars/updatedownloadcount/{programRegistrantId}")
    Call<Void> updateDownloadCount(@Path("programRegistrantId") int programRegistrantId);

    /**
     * Several ids travel in one string parameter; the format of that string is left to the caller.
     */
    @GET("mobile/seminars/trackingprogress")
    Call<ArrayList<TrackingProgress>> getTrackingProgress(@Query("programRegistrantIds") String programRegistrantIds);

    @POST("mobile/viewer/saveattendance")
    Call<Integer> callSaveAttendance(@Body JsonObject jsonObject);

    @POST("mobile/viewer/SaveCertCode")
    Call<Boolean> callSaveCertCodeApi(@Body JsonObject jsonObject);

    @POST("mobile/viewer/RestartSection")
    Call<Boolean> callRestartSelection(@Body JsonObject jsonObject);

    @POST("mobile/viewer/DeleteAttendance")
    Call<Boolean> calldeleteAttendance(@Body JsonObject jsonObject);

    @POST("mobile/viewer/UpdateRestartButtonType")
    Call<Boolean> callUpdateRestartButton(@Body JsonObject jsonObject);
    
    @GET("mobile/viewer/details/{registrationId}")
    Call<Seminar> callVideoViewerApi(@Path("registrationId") int programRegistrantId);

    @GET("mobile/offline/details/{registrationId}")
    Call<Seminar> getOfflineVideoDetail(@Path("registrationId") int programRegistrantId);

    /**
     * Same endpoint as getOfflineVideoDetail, plus a quality query value.
     */
    @GET("mobile/offline/details/{registrationId}")
    Call<Seminar> getOfflineVideoDetailWithQuality(@Path("registrationId") int programRegistrantId, @Query("quality") int quality);

    @GET("/mobile/offline/qualityoptions/{programRegistrantId}/")
    Call<ArrayList<QualityOptionsItem>> getQualityOptionsApi(@Query("programRegistrantId") int programRegistrantId);

    @GET("mobile/Demo/viewer/{mobileDemoSettingId}")
    Call<Seminar> callVideoDemoDetails(@Path("mobileDemoSettingId") int programRegistrantId);

    @GET("mobile/Demo/list")
    Call<ArrayList<DemoLabelModel>> getDemos();

    /**
     * Overload of getDemos that adds the showSupportInfo flag; the no-argument form sends no such
     * parameter.
     */
    @GET("mobile/Demo/list")
    Call<ArrayList<DemoLabelModel>> getDemos(@Query("showSupportInfo") boolean showSupportInfo);

    @GET("Settings/Default")
    Call<AppSettings> getDefaultSettings();

    @GET
    Call<AppSettings> callAppSettings(@Url String url);

    /**
     * HEAD responses carry no body, so the Call is typed Void and only the status and headers are
     * useful.
     */
    @HEAD
    Call<Void> getHeaderData(@Url String url);

    /**
     * The certificate value is sent verbatim as the Cookie header of this request.
     */
    @GET
    @Keep
    Call<CertificateWebViewModel> getCertificateWebViewData(@Url String url, @Header("Cookie") String certificate);

    /**
     * A POST whose data is only in the query string; no body is declared.
     */
    @POST("mobile/slide/list")
    Call<ArrayList<Slide>> getSlideLists(@Query("parentTenantId") Integer stateId, @Query("parentProductId") Integer programId);

    @POST("mobile/viewer/savequestion")
    Call<Boolean> submitQuestion(@Body JsonObject jsonObject);

    @GET("mobile/viewer/pollquestionanswerd?")
    Call<Boolean> getPollquestionAwnser(@Query("pollQuestionId") String pollQuestionId, @Query("programRegistrantId") int programRegistrantId);

    /**
     * Same endpoint and body type as submitQuestion.
     */
    @POST("mobile/viewer/savequestion")
    Call<Boolean> callSaveQuestion(@Body JsonObject jsonObject);

    @GET("mobile/tenant/support/{tenantId}")
    Call<ArrayList<Support>> getSupportDetails(@Path("tenantId") int tenantId);

    @POST("mobile/Customers/SaveRating")
    Call<Void> callRatingApi(@Body JsonObject jsonObject);

    /**
     * Form-encoded like messageMarkAsRead, so a null id is left out of the body.
     */
    @FormUrlEncoded
    @POST("mobile/viewer/SubmitLogOutDate")
    Call<Void> submitLogoutDate(@Field("viewerAnalyticsId") Integer viewerAnalyticsId);

    @GET("mobile/removetoken")
    Call<Void> callLogout(@Query("token") String token);

    /**
     * Every entry of the map becomes a query parameter; the response is declared as a plain String
     * rather than a parsed model.
     */
    @GET("mobile/viewer/trackingixtablesasurl")
    Call<String> callDynamicIXUrlForTrackingApi(@QueryMap HashMap<String, String> queryMap);

    @GET("mobile/viewer/trackingtablesasurl")
    Call<String> callDynamicUrlForTrackingApi(@QueryMap HashMap<String, String> queryMap);

    /**
     * Same request as callLogout.
     */
    @GET("mobile/removetoken")
    Call<Void> removeTokenWhileLogut(@Query("token") String token);

}
