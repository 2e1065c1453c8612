/*
 * Passes the image path emitted by the local database search to the image-load interface's
 * onSuccess; subscription, completion and errors are ignored.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CSUtilsSearchImageInLocalDbObserver(private val imageLoadInterface: ImageLoadInterface) : Observer<String> {
  override fun onSubscribe(d: Disposable) {

  }

  override fun onNext(t: String) {

    imageLoadInterface.onSuccess(t)
  }

  override fun onComplete() {

  }

  override fun onError(e: Throwable) {

  }


}
