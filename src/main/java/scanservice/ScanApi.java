package scanservice;

import com.cyvinex.consumerscan.ApiClients;
import com.cyvinex.consumerscan.ConsumerScanUtils;

import fg.x_2;

import gf.f0_2;

import java.io.IOException;
import java.util.Map;

public class ScanApi {

    public static x_2 fetchByComid(String comid) throws IOException {
        Map<String, String> map = ConsumerScanUtils.INSTANCE.buildComHeaders();
        map.put("comid", comid);
        fg.b_2<f0_2> responseCall = ApiClients.getApiService().sendComId(map);
        return responseCall.execute();
    }



    public static x_2 fetchWithParams(String group, String name, String version, String id){
        fg.b_2<f0_2> downloadCall = ApiClients.getApiService().downloadResource(ConsumerScanUtils.INSTANCE.buildDownloadParams(group,  name,  version,   id));

        try {
             return downloadCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }


}
