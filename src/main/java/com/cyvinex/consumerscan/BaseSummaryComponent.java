/*
 * Abstract base that combines the edit-summary activity injector with four other interfaces and
 * declares nothing of its own.
 */
package com.cyvinex.consumerscan;

import com.cyvinex.consumerscan.editSummary.summary.EditSummaryActivityInjector;

public abstract class BaseSummaryComponent implements EditSummaryActivityInjector, ea.a_2, ha.a_2.a_3, ia.f_2.a_2, ka.a_2 {
}
