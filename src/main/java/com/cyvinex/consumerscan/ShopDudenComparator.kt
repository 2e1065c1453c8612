/*
 * Orders answers by result text after CSUtils.dudenUmlautReplace and lower-casing; both arguments
 * must be non-null, as !! throws otherwise.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.model.Answer

object ShopDudenComparator : Comparator<Answer> {
    override fun compare(o1: Answer?, o2: Answer?): Int {
        var s1 = CSUtils.dudenUmlautReplace(o1!!.getResultText()).toLowerCase()
        var s2 = CSUtils.dudenUmlautReplace(o2!!.getResultText()).toLowerCase()
        return s1.compareTo(s2)
    }
}
