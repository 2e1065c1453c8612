/*
 * Abstract type with no members; it only joins four listed interfaces.
 */
package com.cyvinex.consumerscan;

import ea.b_2;
import ia.a_2.a_3;
import ia.b_2.d_2;

public abstract class ActivityComponentBase
        implements
        b_2,
        a_3,
        d_2,
        ka.a_2 {
}
