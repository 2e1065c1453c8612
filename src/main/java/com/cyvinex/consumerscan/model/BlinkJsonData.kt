/*
 * Pairs a nullable Microblink ScanResults with a nullable list of picture strings.
 */
package com.cyvinex.consumerscan.model

import com.microblink.core.ScanResults

import java.util.ArrayList

class BlinkJsonData {
    var scanResults: ScanResults? = null

    var pictures: ArrayList<String>? = null
}
