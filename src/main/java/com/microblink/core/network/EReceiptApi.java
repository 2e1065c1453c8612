package com.microblink.core.network;

import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.ReceiptInfo;

import gf.f0_2;

import ig.f_2;
import ig.u_2;
import ig.y_2;

import java.util.List;
import java.util.Map;

public interface EReceiptApi {
    @f_2("api/e_receipts/aggregated_data")
    fg.b_2<List<EReceipt>> fetchAggregatedEReceipts(@u_2 Map<String, String> queryParams);

    /**
     * Unlike the call above, these two fix no path in the annotation and take a url argument
     * instead.
     */
    @f_2()
    fg.b_2<f0_2> frame(@y_2 String url);

    @f_2()
    fg.b_2<ReceiptInfo> information(@y_2 String url);
}
