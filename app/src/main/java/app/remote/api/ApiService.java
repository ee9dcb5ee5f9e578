/*
 * Declares the Retrofit endpoints of the v3 API, each returning a Call that runs only once the
 * caller enqueues or executes it. Most request and reply bodies are protobuf messages, which the
 * ProtoConverterFactory installed by ApiServiceFactory encodes and decodes. Paths carry no leading
 * slash, so they resolve under the base URL's own path.
 */
package app.remote.api;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import protos.Balance$BalancePB;
import protos.Feedback$FeedbackPB;
import protos.Notification$NotificationsPB;
import protos.Order$OrderPB;
import protos.Order$OrdersPB;
import protos.Service$ServicesPB;
import protos.User$UserPB;

public interface ApiService {

    /**
     * The deletion is a GET, with the record id placed in the path.
     */
    @GET("api/v3/history/{id}/delete")
    Call<Void> deleteHistory(@Path("id") long id);

    @GET("api/v3/history")
    Call<Order$OrdersPB> getHistory(@Query("page") int page);

    /**
     * lang travels in the query string, and the order message is the request body.
     */
    @POST("api/v3/submit")
    Call<Order$OrderPB> submitOrder(@Query("lang") String lang, @Body Order$OrderPB order);

    @POST("api/v3/verify")
    Call<User$UserPB> verifyUser(@Body User$UserPB user);

    @GET("api/v3/services")
    Call<Service$ServicesPB> getServices();

    @GET("api/v3/balance")
    Call<Balance$BalancePB> getBalance(@Query("lang") String lang);

    @POST("api/v3/register")
    Call<Unit> register(@Body User$UserPB user);

    /**
     * The caller supplies the whole URL: Retrofit resolves a relative value against the base URL,
     * and an absolute one replaces it.
     */
    @GET
    Call<Order$OrderPB> getOrderByUrl(@Url String url);

    @POST("api/v3/create")
    Call<Order$OrderPB> createOrder(@Query("lang") String lang, @Body Order$OrderPB order);

    @GET("api/v3/notifications")
    Call<Notification$NotificationsPB> getNotifications();

    @POST("api/v3/feedback")
    Call<Feedback$FeedbackPB> sendFeedback(@Query("lang") String lang, @Body Feedback$FeedbackPB request);
}
