/*
 * Guards use after release: verify throws IllegalStateException while the released flag is set.
 * FactoryPool sets that flag on release and clears it on acquire.
 */
package app.cache.pool;

public abstract class ReleasableBase {
  public ReleasableBase(ReleasableBase verifier) {

  }

  public abstract void verify();

  public static class ReleasableImpl extends ReleasableBase {

    /**
     * This flag is volatile, so a change made on one thread is seen by verify on another.
     */
    public volatile boolean released;

    public ReleasableImpl() {
      super(null);
    }

    @Override
    public void verify() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
