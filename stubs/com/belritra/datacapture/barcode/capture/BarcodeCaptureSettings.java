// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.capture;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.data.SymbologySettings;
import com.belritra.datacapture.core.time.TimeInterval;

import java.util.EnumMap;
import java.util.Map;

/** Which symbologies are decoded; none is until enableSymbology switches it on. */
public class BarcodeCaptureSettings {

  private final Map<Symbology, SymbologySettings> symbologySettings = new EnumMap<>(Symbology.class);
  private TimeInterval codeDuplicateFilter = TimeInterval.millis(0L);

  public void enableSymbology(Symbology symbology, boolean enabled) {
    getSymbologySettings(symbology).setEnabled(enabled);
  }

  public SymbologySettings getSymbologySettings(Symbology symbology) {
    SymbologySettings settings = symbologySettings.get(symbology);
    if (settings == null) {
      settings = new SymbologySettings();
      symbologySettings.put(symbology, settings);
    }
    return settings;
  }


  public void setCodeDuplicateFilter(TimeInterval codeDuplicateFilter) {
    this.codeDuplicateFilter = codeDuplicateFilter;
  }
}
