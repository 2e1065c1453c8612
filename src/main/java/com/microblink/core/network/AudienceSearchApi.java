package com.microblink.core.network;

import com.microblink.core.internal.services.SearchByAudienceUser;

import ig.c_2;
import ig.d_2;
import ig.e_2;
import ig.f_2;
import ig.o_2;
import ig.t_2;
import ig.y_2;

import java.util.List;
import java.util.Map;

public interface AudienceSearchApi {
    /**
     * Coordinates are boxed Double, so callers can pass null.
     */
    @f_2
    fg.b_2<SearchByAudienceUser> searchByAudience(@y_2 String url,
                                            @t_2("user_id") String userId,
                                            @t_2("latitude") Double latitude,
                                            @t_2("longitude") Double longitude);

    @e_2
    @o_2
    fg.b_2<String> postForm(@y_2 String url, @d_2 Map<String, String> params);

    /**
     * The slugs get their own list because a Map<String, String> holds one value per key, while
     * promotion_slugs[] carries several.
     */
    @e_2
    @o_2
    fg.b_2<String> postFormWithPromotions(@y_2 String url,
                                    @d_2 Map<String, String> params,
                                    @c_2("promotion_slugs[]") List<String> promotionSlugs);
}
