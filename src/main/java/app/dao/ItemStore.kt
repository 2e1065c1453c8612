package app.dao

import v4.Item

/**
 * Basic API to interact with item storages
 */
interface ItemStore {

    /**
     * Getter for retrieving items from storage
     */
    val items: List<Item>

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
    fun addItem(item: Item)
}
