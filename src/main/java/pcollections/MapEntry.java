/*
 * Immutable key/value pair that HashPMap stores in its bucket stacks.
 */
package pcollections;

import java.io.Serializable;

/**
 * Class for carrying key-value pairs
 */
final class MapEntry<K, V> implements Serializable {
    public final K key;
    public final V value;

    /**
     * @param key the key
     * @param value the value
     */
    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Equal when both keys and both values match, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapEntry<?, ?>)) {
            return false;
        }
        MapEntry<?, ?> e2 = (MapEntry<?, ?>) obj;
        return (
            key == null ? e2.key == null : key.equals(e2.key)) &&
            (value == null ? e2.value == null : value.equals(e2.value)
        );
    }

    /**
     * XORs the key and value hashes, using 0 for null, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
