/*
 * Abstract type with no members; it joins ConsumerScanInjector and two other interfaces.
 */
package com.cyvinex.consumerscan;

import ia.b_2.b_3;

public abstract class ApplicationComponentBase
        implements ConsumerScanInjector,
        b_3,
        ka.a_2 {
}
