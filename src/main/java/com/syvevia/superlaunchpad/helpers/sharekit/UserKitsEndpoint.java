/*
 * Retrofit interface for the kit-sharing service. It saves kit metadata as a URL-encoded form
 * POST, fetches a credential string by key, uploads a body with PUT to a caller-given URL, and
 * fetches a shared kit by its short id. Relative paths resolve against the Retrofit base URL.
 */
package com.syvevia.superlaunchpad.helpers.sharekit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserKitsEndpoint {

    @FormUrlEncoded
    @POST("api/userkits")
    Call<SharedKit> saveKit(@Field("name") String name,
                            @Field("id") String id,
                            @Field("title") String title,
                            @Field("subtitle") String subTitle,
                            @Field("startColor") String startColor,
                            @Field("endColor") String endColor
    );

    @GET("credential")
    Call<String> getCredential(@Query("key") String key);

    @PUT
    Call<String> upload(@Url String url, @Body RequestBody body);

    @GET("api/userKits/{shortId}")
    Call<SharedKit> fetchSuperKit(@Path("shortId") String shortId);
    
}
