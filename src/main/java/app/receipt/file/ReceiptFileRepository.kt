package app.receipt.file

import app.receipt.ImportResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The import status of shared receipt files: the handlers post each step, observers of
 * getReceiptStatus see the steps posted after they subscribed.
 */
object ReceiptFileRepository {

    private val status = PublishSubject.create<ImportResult>()

    fun post(result: ImportResult) {
        status.onNext(result)
    }

    fun getReceiptStatus(): Observable<ImportResult> = status
}
