package app.absence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvinex.consumerscan.ConsumerScanUtils
import com.cyvinex.consumerscan.db.MyScanDatabase
import v4.LastPurchase

class PurchaseHistoryViewModel : ViewModel() {
    val purchaseHistoryLiveData = MutableLiveData<ArrayList<LastPurchase>>()

    fun fetchPurchaseHistory() {
        // Using a background thread to fetch purchase history
        ma.i_2.b { loadPurchaseHistory() }
            .g(cb.a_2.a())
            .c(oa.a_2.a())
            .a(object : ma.j_2<ArrayList<LastPurchase>> {
                override fun a(d: pa.b_2) {
                    // Handle subscription if necessary
                }

                override fun onSuccess(t: ArrayList<LastPurchase>) {
                    // Only a successful load updates the LiveData. On error it keeps its previous
                    // value.
                    purchaseHistoryLiveData.l(t)
                }

                override fun onError(e: Throwable) {
                    // Handle error
                }
            })
    }

    companion object {
        private fun loadPurchaseHistory(): ArrayList<LastPurchase> {
            // Migration runs before every read, so the list includes any migrated purchases.
            ConsumerScanUtils.migrateLastPurchases()

            // The DAO result must be an ArrayList, or the cast throws and the error goes to
            // onError.
            return MyScanDatabase.getInstance().lastPurchaseDao.all as ArrayList<LastPurchase>
        }
    }
}
