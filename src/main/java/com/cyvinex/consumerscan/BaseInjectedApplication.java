/*
 * Wraps a factory that builds a DaggerScanComponent, with ja.a_2 given this application through
 * contextModule. s() delegates to the component holder's s(). onCreate casts that object to
 * ConsumerScanInjector and injects the application before the superclass's onCreate runs.
 */
package com.cyvinex.consumerscan;

import ia.d_2;

abstract class BaseInjectedApplication extends f0.b_2 implements ka.b_2 {
    private final d_2 component = new d_2(new ia.e_2() {
        @Override
        public Object get() {
            return DaggerScanComponent.builder().contextModule(new ja.a_2(BaseInjectedApplication.this)).build();
        }
    }
    );

    public final d_2 getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        ((ConsumerScanInjector) s()).inject((ConsumerScan) ka.d_2.a(this));
        super.onCreate();
    }

    @Override
    public final Object s() {
        return getComponent().s();
    }


}
