// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

/**
 * The scan type the SDK's settings service assigns; without that service only the default exists.
 */
public enum ScanType {
    DEFAULT
}
