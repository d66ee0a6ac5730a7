/*
 * Checks two pools from FactoryPools: a simple pool of Item objects whose verifier rejects use
 * after release until the object is acquired again, and the shared list pool, which empties lists
 * it takes back and refuses more than twenty.
 */
package app.cache.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static class Item implements FactoryPools.Poolable {
        final ReleasableBase verifier = new ReleasableBase.ReleasableImpl();

        @Override
        public ReleasableBase getVerifier() {
            return verifier;
        }
    }

    @Test
    public void releasedObjectFailsVerifyUntilAcquiredAgain() {
        // Capacity 2 with Item::new, so the first acquire on the empty pool yields a fresh Item.
        Pools.Pool<Item> pool = FactoryPools.createSimplePool(2, Item::new);
        Item item = pool.acquire();
        item.getVerifier().verify();
        assertTrue(pool.release(item));
        try {
            item.getVerifier().verify();
            fail("a released object must not verify");
        } catch (IllegalStateException expected) {
        }
        // The released instance comes back before a new one is made, and acquiring makes verify
        // pass again.
        assertSame(item, pool.acquire());
        item.getVerifier().verify();
    }

    @Test
    public void listPoolHandsBackEmptyListsAndDropsPastCapacity() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<List<String>> lists = new ArrayList<>();
        // 21 lists are taken so that one is left over after twenty releases fill the pool.
        for (int i = 0; i < 21; i++) {
            List<String> list = pool.acquire();
            list.add("x" + i);
            lists.add(list);
        }
        for (int i = 0; i < 20; i++) {
            assertTrue(pool.release(lists.get(i)));
        }
        List<String> extra = lists.get(20);
        // The 21st release returns false yet the list is still cleared, and the next acquire hands
        // back an empty list.
        assertFalse(pool.release(extra));
        assertTrue(extra.isEmpty());
        assertEquals(0, pool.acquire().size());
    }
}
