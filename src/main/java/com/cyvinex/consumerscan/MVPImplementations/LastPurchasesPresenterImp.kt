/*
 * Loads stored purchase history for a last-purchases screen: loadUI runs the migration of old
 * purchases and the database query on the io scheduler, then hands the list to the view on the
 * main thread. The subscription is kept in disposables, which onCleared empties when the ViewModel
 * is cleared.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.Presenters.LastPurchasesPresenter
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.views.LastPurchasesView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class LastPurchasesPresenterImp(application: Application, val lastPurchasesView: LastPurchasesView) : AndroidViewModel(application), LastPurchasesPresenter {

    private val disposables = CompositeDisposable()

    override fun loadUI() {
        Single.fromCallable {
            CSUtils.migrateOldPurchases()
            // Migration runs before the query, so migrated purchases appear in the same result.
            MyScanDatabase.getInstanceOfMyScan().dbPurchaseHistoryDao().allPurchases as ArrayList<DbPurchaseHistory>
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ArrayList<DbPurchaseHistory>> {
                    override fun onSuccess(t: ArrayList<DbPurchaseHistory>) {

                        lastPurchasesView.showLastPurchases(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // An error leaves the view unchanged, since no callback reaches it.
                    override fun onError(e: Throwable) {
                    }
                })
    }

    override fun onCleared() {
        // Disposing a pending load here keeps onSuccess from reaching a view that is going away.
        disposables.clear()
        super.onCleared()
    }
}
