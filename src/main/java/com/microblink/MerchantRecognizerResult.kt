package com.microblink

/**
 * A recognizer result holding the merchant [name].
 *
 * @constructor Creates MerchantRecognizerResult instance.
 */
data class MerchantRecognizerResult(
  val name: String
): RecognizerResult
