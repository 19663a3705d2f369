/*
 * Runs as a background loop that waits under TimeoutNode.lock for ProtocolHelper.awaitTimeout to
 * return a node. It calls timedOut on that node only after the lock is released, and it stops when
 * the returned node is TimeoutNode.head.
 */
package io;

import java.util.concurrent.locks.ReentrantLock;

import app.helpers.ProtocolHelper;
import kotlin.Unit;

public final class WatchdogThread extends Thread {
   @Override
   public final void run() {
      while(true) {
         try {
            ReentrantLock lock;
            TimeoutNode node;
            while(true) {
               lock = TimeoutNode.lock;
               Unit unit;
               // The lock covers only the wait and the head check, so other threads can take it
               // while timedOut runs.
               lock.lock();

               try {
                  node = ProtocolHelper.awaitTimeout();
                  // The head node coming back means the watchdog should stop
                  if (node == TimeoutNode.head) {
                     // Head is cleared while the lock is still held; the finally block then
                     // releases the lock on this return path as well.
                     TimeoutNode.head = null;
                     return;
                  }

                  unit = Unit.INSTANCE;
               } finally {
                  lock.unlock();
               }

               // A null result means no node was handed back this round, and the loop simply waits
               // again.
               if (node != null) {
                  node.timedOut();
               }
            }
         } catch (InterruptedException ignored) {
         }
      }
   }

   public WatchdogThread(String name) {
      super(name);
   }
}
