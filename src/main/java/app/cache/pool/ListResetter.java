/*
 * Empties each list as it is released, so a list taken from the pool starts empty.
 */
package app.cache.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

  @Override
  public void reset(@NonNull List<T> object) {
    object.clear();
  }
}
