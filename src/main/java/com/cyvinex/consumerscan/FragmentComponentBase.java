/*
 * Abstract type with no members; it joins EditSummaryArticleFragmentInjector and three other
 * interfaces.
 */
package com.cyvinex.consumerscan;

import ea.c_2;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryArticleFragmentInjector;
import ha.a_2.b_2;

public abstract class FragmentComponentBase
        implements
        EditSummaryArticleFragmentInjector,
        c_2,
        b_2,
        ka.a_2 {
}
