/*
 * Exposes the latest receipt import status as LiveData. On creation it subscribes to the
 * repository's status stream on the IO scheduler, delivers each value on the main thread into a
 * private MutableLiveData and drops errors. The subscription lives in a CompositeDisposable that
 * is disposed when the ViewModel is cleared.
 */
package app.scanstatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.receipt.ImportResult
import app.receipt.file.ReceiptFileRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ScanStatusViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val statusData = MutableLiveData<ImportResult>()
    val status: LiveData<ImportResult> get() = statusData

    init {
        subscribeToStatus()
    }

    private fun subscribeToStatus() {
        disposables.add(
            ReceiptFileRepository.getReceiptStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setStatus, NoOpErrorHandler::invoke)
        )
    }

    private fun setStatus(status: ImportResult) {
        // LiveData.setValue must run on the main thread, which the observeOn scheduler above gives.
        statusData.value = status
    }

    private fun clearSubscriptions() {
        disposables.clear()
        // Calling dispose after clear also makes any later add dispose its item at once, so this
        // ViewModel cannot subscribe again.
        disposables.dispose()
    }

    override fun onCleared() {
        super.onCleared()

        clearSubscriptions()
    }

    // Errors from the status stream are ignored.
    private object NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(u: Throwable) = Unit
    }
}
