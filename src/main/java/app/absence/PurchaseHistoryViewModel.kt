/*
 * Loads the stored purchase history off the main thread and publishes it through
 * purchaseHistoryLiveData. fetchPurchaseHistory runs loadPurchaseHistory on the IO scheduler and
 * posts its result from the main thread. A failed load posts nothing, so observers keep the
 * previous list.
 */
package app.absence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PurchaseHistoryViewModel : ViewModel() {
    val purchaseHistoryLiveData = MutableLiveData<ArrayList<DbPurchaseHistory>>()

    fun fetchPurchaseHistory() {
        // Using a background thread to fetch purchase history
        Single.fromCallable { loadPurchaseHistory() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<DbPurchaseHistory>> {
                override fun onSubscribe(d: Disposable) {
                    // Handle subscription if necessary
                }

                override fun onSuccess(t: ArrayList<DbPurchaseHistory>) {
                    purchaseHistoryLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    // Handle error
                }
            })
    }

    companion object {
        /**
         * Each fetch first runs the purchase migration and then reads all purchases. The result
         * must already be an ArrayList: any other list type makes the cast throw, and the error
         * goes to onError.
         */
        private fun loadPurchaseHistory(): ArrayList<DbPurchaseHistory> {
            CSUtils.migrateOldPurchases()

            return MyScanDatabase.getInstance().lastPurchaseDao().allPurchases as ArrayList<DbPurchaseHistory>
        }
    }
}
