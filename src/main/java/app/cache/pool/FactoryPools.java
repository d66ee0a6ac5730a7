/*
 * Wraps an androidx pool so that an empty pool creates objects through a factory, and each
 * returned object passes through a resetter. When an object is acquired, the released flag on a
 * Poolable object's verifier is cleared. When it is released, the flag is set, the object is
 * reset, and it goes back to the inner pool. Static helpers build simple, synchronized and
 * list-clearing pools.
 */
package app.cache.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

import app.util.MessageBuilder;

/**
 * 工厂对象池
 */
@SuppressWarnings("unchecked")
public final class FactoryPools {

  /**
   * Builds a pool that is not thread-safe. It holds at most size idle objects and does no reset on
   * release.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size,
                                                                    @NonNull Factory<T> factory) {
    Pools.SimplePool<T> pool = new Pools.SimplePool<>(size);
    // The shared no-op resetter is cast to this type. This works for any T because reset ignores
    // its argument.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size,
                                                                          @NonNull Factory<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * List pools are synchronized and keep up to 20 idle lists. Each list is cleared when it is
   * released.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool() {
    Pools.SynchronizedPool<List<T>> pool = new Pools.SynchronizedPool<>(20);
    Factory<List<T>> factory = new ListFactory<>();
    Resetter<List<T>> resetter = new ListResetter<>();
    return new FactoryPool<>(pool, factory, resetter);
  }

  public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {

    }
  };

  /**
   * Its acquire and release must be used as a pair: acquire clears the Poolable released flag and
   * release sets it.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {

    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                       @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // The inner pool returns null when it holds no idle object, and only then is the factory
      // called.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          // the message is built but not written to the log
          MessageBuilder.newBuilder("Created new ").append(result.getClass()).toString();
        }
      }
      // For a Poolable object, getVerifier must return a ReleasableImpl, or this cast throws
      // ClassCastException.
      if (result instanceof Poolable) {
        ((ReleasableBase.ReleasableImpl) ((Poolable) result).getVerifier()).released = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((ReleasableBase.ReleasableImpl) ((Poolable) instance).getVerifier()).released = true;
      }
      // The object is reset before it enters the pool. It returns false when the pool is full, and
      // androidx pools throw IllegalStateException for an instance already pooled.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Poolable {
    @NonNull
    ReleasableBase getVerifier();
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  private static final String TAG = "FactoryPools";
}
