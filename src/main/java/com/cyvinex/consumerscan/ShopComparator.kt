/*
 * Orders answers by their result text after CSUtils.deAccent and lower-casing, so letter case does
 * not affect the order.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.model.Answer

/**
 * @description Sorting of data array
 */
object ShopComparator : Comparator<Answer> {
    override fun compare(o1: Answer, o2: Answer): Int {
        var s1 = CSUtils.deAccent(o1.getResultText()).toLowerCase()
        var s2 = CSUtils.deAccent(o2.getResultText()).toLowerCase()
        return s1.compareTo(s2)
    }
}
