package app.dao

import com.cyvinex.consumerscan.db.model.DbLocalShopruns

/**
 * Basic API to interact with item storages. Removal is two-step: removeItem marks an item,
 * clear removes every marked item.
 */
interface ItemStore {

    /**
     * Getter for retrieving items from storage
     */
    val items: List<DbLocalShopruns>

    /**
     * Remove every item marked by removeItem from the data source
     */
    fun clear()

    /**
     * Mark the item with this id for removal; clear() then removes it
     */
    fun removeItem(id: String)

    /**
     * Add item to the data source
     */
    fun addItem(item: DbLocalShopruns)
}
