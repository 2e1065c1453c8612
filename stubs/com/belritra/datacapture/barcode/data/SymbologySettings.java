// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.data;

import java.util.HashSet;
import java.util.Set;

/** Per-symbology settings: whether it is decoded, and the extensions switched on (kept, not applied). */
public class SymbologySettings {

  private boolean enabled;
  private final Set<String> enabledExtensions = new HashSet<>();

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setExtensionEnabled(String extension, boolean enabled) {
    if (enabled) {
      enabledExtensions.add(extension);
    } else {
      enabledExtensions.remove(extension);
    }
  }
}
