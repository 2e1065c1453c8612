/*
 * Flattens a multi-valued header map into one lowercase key per header, with that header's values
 * joined by a comma and a space.
 */
package app.compat;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class HeaderNormalizer implements HeaderMapper {
    private final String separator;
    
    public HeaderNormalizer() {
        this(0);
    }
    
    public HeaderNormalizer(int unused) {
        this.separator = ", ";
    }

    @Override
    public HashMap<String, String> normalizeHeaders(Map<String, ? extends List<String>> headers) {
        HashMap<String, String> normalizedHeaders = new HashMap<>();

        for (Map.Entry<String, ? extends List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            // Entries with a null key are dropped.
            if (key != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale. Keys that differ
                // only in case, such as Content-Type and content-type, collide, and the one
                // iterated last wins.
                key = key.toLowerCase(Locale.ROOT);
                // A limit of -1 joins every value without truncation, so ["a", "b"] becomes "a,
                // b".
                String joinedValues = CollectionsKt.joinToString(values, this.separator, "", "", -1, "...", null);
                normalizedHeaders.put(key, joinedValues);
            }
        }

        return normalizedHeaders;
    }
}
