/*
 * Wraps a fixed-size object pool so that taking an object falls back to a factory whenever the
 * pool yields null. Each released object passes through a reset callback before it is offered
 * back. Objects implementing Poolable have their pool state's isInPool flag cleared when taken and
 * set when released. create pairs a pool of the given size with the no-op EMPTY_RESET callback.
 */
package util.pool;

import android.util.Log;

import l0.f_2;

public final class FactoryPools {
   public static final FactoryPools.ResetCallback<Object> EMPTY_RESET = new FactoryPools.ResetCallback<Object>() {
      @Override
      public final void reset(Object object) {
      }
   };

   public static <T extends FactoryPools.Poolable> l0.d_2<T> create(int size, FactoryPools.PoolFactory<T> factory) {
      l0.d_2 pool = new f_2(size);
      FactoryPools.ResetCallback resetter = EMPTY_RESET;
      return new FactoryPools.FactoryPool(pool, factory, resetter);
   }

   public interface Poolable {
      PoolState getPoolState();
   }

   public static final class FactoryPool<T> implements l0.d_2<T> {
      public final l0.d_2<T> delegate;
      public final FactoryPools.PoolFactory<T> factory;
      public final FactoryPools.ResetCallback<T> resetter;

      public FactoryPool(l0.d_2<T> delegate, FactoryPools.PoolFactory<T> factory, FactoryPools.ResetCallback<T> resetter) {
         this.delegate = delegate;
         this.factory = factory;
         this.resetter = resetter;
      }

      // Takes an instance from the pool, creating a new one when the pool is empty.
      @Override
      public final T b() {
         Object pooled = this.delegate.b();
         Object instance = pooled;
         if(pooled == null) {
            instance = this.factory.create();
            // Logs each fresh creation only when verbose logging (level 2) is enabled for the
            // FactoryPools tag.
            if(Log.isLoggable("FactoryPools", 2)) {
               Log.v("FactoryPools", "Created new " + instance.getClass());
            }
         }

         // The pool state is cast to PoolState.DefaultPoolState, so any other PoolState
         // implementation throws ClassCastException here and on release.
         if(instance instanceof FactoryPools.Poolable) {
            ((PoolState.DefaultPoolState)((FactoryPools.Poolable)instance).getPoolState()).isInPool = false;
         }

         return (T) instance;
      }

      // Hands an instance back to the pool.
      @Override
      public final boolean a(T instance) {
         if(instance instanceof FactoryPools.Poolable) {
            ((PoolState.DefaultPoolState)((FactoryPools.Poolable)instance).getPoolState()).isInPool = true;
         }

         // Reset runs after the flag is set and before the delegate is handed the instance. The
         // delegate's boolean is returned unchanged.
         this.resetter.reset(instance);
         return this.delegate.a(instance);
      }
   }

   public interface PoolFactory<T> {
      T create();
   }

   public interface ResetCallback<T> {
      void reset(T instance);
   }
}
