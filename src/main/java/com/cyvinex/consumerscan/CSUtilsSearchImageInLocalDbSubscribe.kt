/*
 * Looks up the stored image path for the given iconPack.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CSUtilsSearchImageInLocalDbSubscribe(private val iconPack: String, private val imageLoadInterface: ImageLoadInterface) : ObservableOnSubscribe<String> {
  override fun subscribe(e: ObservableEmitter<String>) {
    val image = ConsumerScanDatabase.getInstance().dbImageDao().getImagePath(iconPack)
    if (image != null) {
      e.onNext(image)
    } else {
      // A missing path is reported straight to the interface rather than as a stream error, and
      // the stream still completes.
      imageLoadInterface.onError()
    }
    e.onComplete()
  }
}
