/*
 * Provides a static getRequiredConverters for ConverterlessDao that always returns an immutable
 * empty list.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class ConverterlessDaoImpl implements ConverterlessDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
