/*
 * Immutable hash map: each bucket is a persistent stack of key/value entries, read with b and
 * rebuilt through c using the key's hashCode. plus returns a new map and leaves this one
 * unchanged. Lookups walk a bucket's stack, comparing keys with equals.
 */
package pcollections;

import pcollections.d_2;

public final class HashPMap<K,V> {
    private static final HashPMap<Object, Object> EMPTY = new HashPMap<Object, Object>(d_2.a(), 0);
    private final int size;
    private final d_2<PStack<MapEntry<K, V>>> buckets;

    private HashPMap(d_2<PStack<MapEntry<K, V>>> buckets, int size) {
        this.buckets = buckets;
        this.size = size;
    }
    /**
     * Throws the IllegalStateException for a non-null method that would return null; n of 1 names
     * minus, and any other value names empty.
     */
    private static void throwNullResult(int n) {
        Object[] array = new Object[2];
        array[0] = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
        switch (n) {
            default: {
                array[1] = "empty";
                break;
            }
            case 1: {
                array[1] = "minus";
                break;
            }
        }
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", array));
    }
    @SuppressWarnings("unchecked")
    public static <K, V> HashPMap<K, V> empty() {
        HashPMap<Object, Object> hashPMap = EMPTY;
        if (hashPMap == null) {
            HashPMap.throwNullResult(0);
        }
        return (HashPMap<K, V>)hashPMap;
    }


    private PStack<MapEntry<K, V>> bucketAt(int hash) {
        PStack<MapEntry<K, V>> list = this.buckets.b(hash);
        if (list == null) {
            return PStack.empty();
        }
        return list;
    }
    /**
     * Counts from the top of the stack to the first entry whose key equals object, or returns -1.
     * The size check stops at the empty bottom node.
     */
    private static <K, V> int indexOf(PStack<MapEntry<K, V>> list, Object object) {
        PStack<MapEntry<K, V>> sls = list;
        int n = 0;
        while (sls != null && sls.size() > 0) {
            if (sls.element.key.equals(object)) {
                return n;
            }
            sls = sls.next;
            ++n;
        }
        return -1;
    }
    /**
     * Returns null both for a missing key and for a key mapped to null. A null object throws
     * NullPointerException from hashCode.
     */
    public V get(Object object) {
        PStack<MapEntry<K, V>> slsEntity = this.bucketAt(object.hashCode());
        while (slsEntity != null && slsEntity.size() > 0) {
            MapEntry<K, V> entry = slsEntity.element;
            if (entry.key.equals(object)) {
                return entry.value;
            }
            slsEntity = slsEntity.next;
        }
        return null;
    }


    /**
     * The new size is corrected by how much the bucket grew. A bucket of 2 that already held k
     * drops to 1 and goes back to 2, so the size is unchanged; if k was absent the bucket goes
     * from 2 to 3 and the size rises by 1.
     */
    public HashPMap<K, V> plus(K k, V v) {
        PStack<MapEntry<K, V>> list = this.bucketAt(k.hashCode());
        int n = list.size();
        int n2 = HashPMap.indexOf(list, k);
        if (n2 != -1) {
            list = list.removeAt(n2);
        }
        PStack<MapEntry<K, V>> pStack = list.push(new MapEntry<K, V>(k, v));
        return new HashPMap<K,V>(this.buckets.c(k.hashCode(), pStack), this.size - n + pStack.size());
    }
}
