package app.dao;

/**
 * Marker for a DAO that needs no type converters. Only ConverterlessDaoImpl implements it; no
 * database registers it (the databases list their real DAOs in getRequiredTypeConverters).
 */
public interface ConverterlessDao {
}
