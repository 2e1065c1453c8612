package app.dao

import com.cyvinex.consumerscan.db.model.DbLocalShopruns

/**
 * Basic API to interact with item storages
 */
interface ItemStore {

    /**
     * Getter for retrieving items from storage
     */
    val items: List<DbLocalShopruns>

    /**
     * Remove all items from the data source
     */
    fun clear()

    /**
     * Remove item from the data source
     */
    fun removeItem(id: String)

    /**
     * Add item to the data source
     */
    fun addItem(item: DbLocalShopruns)
}
