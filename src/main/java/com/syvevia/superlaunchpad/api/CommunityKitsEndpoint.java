package com.syvevia.superlaunchpad.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoint for the community kits, a page of 20 at a time.
 */
public interface CommunityKitsEndpoint {

    /**
     * offset is how many matching kits to skip; a null search lists them all.
     */
    @GET("api/communitykits")
    Call<CommunityKitsResponse> fetchCommunityKits(@Query("offset") int offset, @Query("search") String search);
}
