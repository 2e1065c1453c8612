/*
 * Maps a native region strategy to its name by passing it to RegionStrategyConverter.convert.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.source.NativeRegionStrategy;

public final class RegionStrategyNames {
    
    public static final String toName(NativeRegionStrategy regionStrategy) {
        return RegionStrategyConverter.convert(regionStrategy);
    }
}
