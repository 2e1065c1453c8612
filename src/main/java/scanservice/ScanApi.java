/*
 * Thin wrappers that build request parameters and run two API calls synchronously, blocking the
 * calling thread until the response arrives.
 */
package scanservice;

import com.cyvinex.consumerscan.ApiClients;
import com.cyvinex.consumerscan.ConsumerScanUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ScanApi {

    /**
     * Adds the com id to the common headers; an IOException from the call reaches the caller.
     */
    public static Response fetchByComid(String comid) throws IOException {
        Map<String, String> map = ConsumerScanUtils.INSTANCE.buildComHeaders();
        map.put("comid", comid);
        Call<ResponseBody> responseCall = ApiClients.getApiService().sendComId(map);
        return responseCall.execute();
    }



    /**
     * Unlike fetchByComid, a network IOException is printed and turned into a null return.
     */
    public static Response fetchWithParams(String group, String name, String version, String id){
        Call<ResponseBody> downloadCall = ApiClients.getApiService().downloadResource(ConsumerScanUtils.INSTANCE.buildDownloadParams(group,  name,  version,   id));

        try {
             return downloadCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }


}
