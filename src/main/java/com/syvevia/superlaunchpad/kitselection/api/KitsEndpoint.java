package com.syvevia.superlaunchpad.kitselection.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * API endpoint interface to download Super kits
 */
public interface KitsEndpoint {

    // Fetch Super kits.
    @GET("kits/list")
    Call<SuperKitsResponse> fetchSuperKits(@Query("timestamp") long timestamp);

}
