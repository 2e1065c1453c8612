/*
 * Contract for injecting dependencies into the ConsumerScan application instance.
 */
package com.cyvinex.consumerscan;

public interface ConsumerScanInjector {
    void inject(ConsumerScan app);
}
