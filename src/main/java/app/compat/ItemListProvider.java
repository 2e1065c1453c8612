/*
 * Single-method contract that supplies an untyped List of items to its caller.
 */
package app.compat;

import java.util.List;

public interface ItemListProvider {
    List getItems();
}
