/*
 * Retrofit declarations for audience search and form posts, each sent to a full URL that the
 * caller supplies through @Url. Null query values are left out of the request.
 * postFormWithPromotions sends each list entry as its own promotion_slugs[] field beside the
 * mapped form fields.
 */
package com.microblink.core.network;

import com.microblink.core.internal.services.SearchByAudienceUser;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface AudienceSearchApi {
    @GET
    retrofit2.Call<SearchByAudienceUser> searchByAudience(@Url String url,
                                            @Query("user_id") String userId,
                                            @Query("latitude") Double latitude,
                                            @Query("longitude") Double longitude);

    @FormUrlEncoded
    @POST
    retrofit2.Call<String> postForm(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    retrofit2.Call<String> postFormWithPromotions(@Url String url,
                                    @FieldMap Map<String, String> params,
                                    @Field("promotion_slugs[]") List<String> promotionSlugs);
}
