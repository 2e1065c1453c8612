package com.cyvinex.consumerscan;

import ig.k_2;
import ig.l_2;
import ig.o_2;
import ig.q_2;
import ig.u_2;

import java.util.Map;

import app.survey.ResourceBundle;

/**
 * Every fixed path sits under /scannerui, and each call takes its headers as a map.
 */
public interface ScannerService {

    @ig.f_2("/scannerui/DoConnect")
    fg.b_2<String> doConnect(@u_2  Map<String, String> headers);

    @ig.f_2("/scannerui/DoDisconnect")
    fg.b_2<Void> doDisconnect(@u_2  Map<String, String> headers);

    @ig.f_2("/scannerui/GetResource")
    fg.b_2<gf.f0_2> getResource(@u_2  Map<String, String> headers);

    @ig.f_2("/scannerui/GetUpdateDescriptor")
    fg.b_2<ResourceBundle> getUpdateDescriptor(@u_2  Map<String, String> headers);

    @o_2("/scannerui/SendData")
    fg.b_2<Void> sendData(@u_2  Map<String, String> headers, @ig.a_2  gf.d0_2 file);

    /**
     * The declared XML Content-Type matches the application/xml body built in sendPurchaseXml.
     */
    @k_2("Content-Type:application/xml")
    @o_2("/scannerui/SendBinary")
    fg.b_2<gf.f0_2> sendBinary(@u_2  Map<String, String> headers, @ig.a_2  gf.d0_2 xmlDigest);

    /**
     * The only method without a fixed path; fetchUrl passes it the whole URL.
     */
    @ig.f_2
    fg.b_2<gf.f0_2> getByUrl(@ig.y_2  String dynamicUrl);

    /**
     * The single part comes from uploadImage, which names it "file" and includes the cached file's
     * name.
     */
    @l_2
    @o_2("/scannerui/SendImage")
    fg.b_2<gf.f0_2> sendImage(@u_2  Map<String, String> headers, @q_2  gf.z_2.c_2 attachment);
}
