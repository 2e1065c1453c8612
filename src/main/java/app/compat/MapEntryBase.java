/*
 * Supplies a key=value toString and renders null as "null". It casts this to
 * EntryMap.MapEntryImpl, so only that subclass can use it.
 */
package app.compat;

import java.util.Map;

abstract class MapEntryBase<K, V> implements Map.Entry<K, V> {

    public String toString() {
        final EntryMap.MapEntryImpl entry = (EntryMap.MapEntryImpl) this;
        return String.valueOf((Object) entry.key) + "=" + String.valueOf((Object) entry.value);
    }
}
