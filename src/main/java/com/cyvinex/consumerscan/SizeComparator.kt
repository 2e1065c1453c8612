package com.cyvinex.consumerscan

import android.hardware.Camera

object SizeComparator : Comparator<Camera.Size> {

    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
        // Orders by pixel count, smallest first. Sizes with equal areas compare equal whatever
        // their shape.
        val lhsVal = (lhs.height * lhs.width).toLong()
        val rhsVal = (rhs.height * rhs.width).toLong()
        return if (lhsVal > rhsVal) 1 else if (lhsVal < rhsVal) -1 else 0
    }
}
