/*
 * Supplies a new empty ArrayList each time a list pool runs out of idle lists.
 */
package app.cache.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ListFactory<T> implements FactoryPools.Factory<List<T>> {
  @NonNull
  @Override
  public List<T> create() {
    return new ArrayList<>();
  }
}
