package app.dao;

/**
 * Marker for a database that needs no type converters. Only ConverterlessDatabaseImpl implements
 * it; no database registers it (the databases list their real DAOs in getRequiredTypeConverters).
 */
public interface ConverterlessDatabase {
}
