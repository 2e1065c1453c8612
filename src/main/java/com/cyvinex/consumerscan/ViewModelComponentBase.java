/*
 * Abstract type with no members; it only joins three interfaces.
 */
package com.cyvinex.consumerscan;

import ea.d_2;

import ha.c_2;

public abstract class ViewModelComponentBase
        implements
        d_2,
        c_2.b_2,
        ka.a_2 {
}
