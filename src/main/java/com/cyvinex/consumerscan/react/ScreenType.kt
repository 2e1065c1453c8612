/*
 * Maps screen kinds to fixed integer ids from 1 to 15 and offers a lookup from an id back to its
 * entry.
 */
package com.cyvinex.consumerscan.react

enum class ScreenType(private val value: Int) {
    INPUTFIELD(1),
    TREELIST(2),
    TREELISTSEARCHCODES(3),
    ITEMLIST(4),
    MESSAGE(5),
    SCANARTICLE(6),
    SUMMARY(7),
    BLINKCAPTURERECEIPT(8),
    TAKEPICTURE(9),
    ADJUSTARTICLE(10),
    SCANQRCODE(11),
    ERECEIPT(12),
    EDITSUMMARY(13),
    ARTICLECHECKLIST(14),
    CAPTUREBLINKRECEIPTENHANCEDUX(15);
    
    fun getValue(): Int = value

    /**
     * The lookup scans values() in order, so fromId(4) gives ITEMLIST and fromId(16) throws with a
     * message that lists ids 1 through 15.
     */
    companion object {
        // Throws when no entry carries the given id
        @JvmStatic
        @Throws(Exception::class)
        fun fromId(value: Int): ScreenType =
            ScreenType.values().find { it.getValue() == value }
                ?: throw Exception(
                    "Invalid id `$value`, available ids are ${ScreenType.values().map { it.getValue() }}"
                )
    }
}
