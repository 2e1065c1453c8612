// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.common.geometry.MarginsWithUnit;
import com.belritra.datacapture.core.data.FrameData;

import java.util.Collections;

/**
 * The camera preview of a context: a dark panel that fills its parent. There is no camera picture
 * to decode here, so showBarcode(data, symbology) stands for a code held in front of the camera:
 * it goes to the context as one frame, which an unlicensed context does not decode.
 */
public class DataCaptureView extends FrameLayout {

  private final DataCaptureContext dataCaptureContext;
  private MarginsWithUnit scanAreaMargins;

  private DataCaptureView(Context context, DataCaptureContext dataCaptureContext) {
    super(context);
    this.dataCaptureContext = dataCaptureContext;
    setBackgroundColor(Color.DKGRAY);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public static DataCaptureView newInstance(Context context, DataCaptureContext dataCaptureContext) {
    return new DataCaptureView(context, dataCaptureContext);
  }

  public void setScanAreaMargins(MarginsWithUnit scanAreaMargins) {
    this.scanAreaMargins = scanAreaMargins;
  }

  public void showBarcode(String data, Symbology symbology) {
    dataCaptureContext.processFrame(
        new FrameData(Collections.singletonList(new Barcode(data, symbology))));
  }
}
