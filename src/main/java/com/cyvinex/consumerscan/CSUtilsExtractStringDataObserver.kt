package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Will handle the response of callback of [CSUtilsExtractStringDataSubscribe]
 * @param stringExtractionListener an interface which hold functions to be called on success and error
 * of StringExtraction
 */
class CSUtilsExtractStringDataObserver(private val stringExtractionListener: StringExtractionCallback) : Observer<HashMap<String, String>> {

  /**
   * Will be called when the subscriber is initialised
   * @param d: the disposable object created using the subscription between the subscriber and observer
   */
  override fun onSubscribe(d: Disposable) {
    // nothing to do here
  }

  /**
   * Will be called when the subscriber successfully extracted strings from file.
   * @param t an HashMap<String,String> containing key value pair of strings
   */
  override fun onNext(t: HashMap<String, String>) {
    Timber.d("String Extraction Done")
    // The filled map is passed on unchanged; the subscriber emits it once per subscription.
    stringExtractionListener.onSuccess(t)
  }

  /**
   * Will be called when an error occurred while extracting strings.
   */
  override fun onError(e: Throwable) {
    // A missing language file or a JSON parse failure reaches the listener here as the throwable.
    stringExtractionListener.onError(e)
  }

  /**
   * will be call when the observable chain is completed.
   */
  override fun onComplete() {
    // will never be called
  }

}
