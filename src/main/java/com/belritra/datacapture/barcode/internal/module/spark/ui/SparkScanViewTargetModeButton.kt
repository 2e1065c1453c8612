/*
 * Plain image button subtype that can be built from code or XML through the overloaded
 * constructors.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class SparkScanViewTargetModeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageButton(context, attrs, defStyle)
