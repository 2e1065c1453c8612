// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

/**
 * A partial result the recognizer reports while scanning. The stand-in runs no OCR and reports
 * none.
 */
public interface RecognizerResult {
}
