/*
 * Declares the Retrofit HTTP endpoints the app calls; each method returns a Call that does nothing
 * until the caller executes or enqueues it. Paths are relative, so Retrofit resolves each against
 * the base URL the service is built with. Login, register, social auth and refresh all yield an
 * AccessToken, post creation yields MakeAPostResponse, and the listing endpoints yield
 * PageResponse for the page number passed as a query parameter.
 */
package com.galvarel.patropatrinew.network;

import com.galvarel.patropatrinew.entities.AccessToken;
import com.galvarel.patropatrinew.entities.MakeAPostResponse;
import com.galvarel.patropatrinew.entities.PageResponse;
import com.galvarel.patropatrinew.entities.PostResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<AccessToken> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<AccessToken> register(@Field("name") String name, @Field("email") String email, @Field("password") String password);

    /**
     * Form fields mirror Post's properties except user_id.
     */
    @FormUrlEncoded
    @POST("posts")
    Call<MakeAPostResponse> makeApost(@Field("approved") int approved,
                                      @Field("biboron") String biboron,
                                      @Field("gender") String gender,
                                      @Field("jogajog") String jogajog,
                                      @Field("phoneid") String phoneid);

    /**
     * Same path as getPatros but with no page parameter, and the body is parsed as PostResponse
     * instead of PageResponse.
     */
    @GET("posts")
    Call<PostResponse> posts();

    @GET("posts")
    Call<PageResponse> getPatros(@Query("page") int page);

    @GET("patri")
    Call<PageResponse> getPatris(@Query("page") int page);

    @GET("patrohindi")
    Call<PageResponse> getPatroshindi(@Query("page") int page);

    @GET("patrihindi")
    Call<PageResponse> getPatrishindi(@Query("page") int page);

    /**
     * The providerId argument goes out under the form field name provider_user_id.
     */
    @FormUrlEncoded
    @POST("social_auth")
    Call<AccessToken> socialAuth(@Field("name") String name,
                                 @Field("email") String email,
                                 @Field("provider") String provider,
                                 @Field("provider_user_id") String providerId);

    /**
     * Posts only the refresh token and expects an AccessToken in reply.
     */
    @FormUrlEncoded
    @POST("refresh")
    Call<AccessToken> refresh(@Field("refresh_token") String refreshToken);
}
