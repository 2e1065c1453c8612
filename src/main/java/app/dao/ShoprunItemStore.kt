package app.dao

import com.cyvinex.consumerscan.db.dao.DbLocalShoprunsDao
import com.cyvinex.consumerscan.db.model.DbLocalShopruns

/**
 * ItemStore over the shopruns table of MyScanDatabase: the items are the locally stored shop runs,
 * keyed by their xml. Removal is two-step like the rest of the shop-run code: removeItem marks the
 * run as sent, and clear deletes every run marked as sent, so runs still pending stay stored.
 */
class ShoprunItemStore(private val dao: DbLocalShoprunsDao) : ItemStore {

    override val items: List<DbLocalShopruns>
        get() = dao.allResources

    override fun clear() {
        dao.removeAllUsers()
    }

    override fun removeItem(id: String) {
        dao.updateShopTripData(id)
    }

    override fun addItem(item: DbLocalShopruns) {
        dao.insert(item)
    }
}
