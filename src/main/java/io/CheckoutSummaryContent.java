/*
 * Exposes an array of CallbackDispatcher as a random-access list. The element count and indexed
 * lookup come straight from segments, and the membership searches accept only CallbackDispatcher
 * arguments before deferring to the superclass.
 */
package io;

import java.util.RandomAccess;

public final class CheckoutSummaryContent extends kotlin.collections.g_2 implements RandomAccess {
   public final CallbackDispatcher[] segments;
   public final int[] directory;

   public CheckoutSummaryContent(CallbackDispatcher[] segments, int[] directory) {
      super(0);
      this.segments = segments;
      this.directory = directory;
   }

   @Override
   public final int a() {
      // Returns the number of segments, read directly from the array.
      return this.segments.length;
   }

   @Override
   public final boolean contains(Object element) {
      // Null and other types return false without reaching the superclass search.
      return !(element instanceof CallbackDispatcher) ? false : super.contains((CallbackDispatcher)element);
   }

   @Override
   public final Object get(int index) {
      // No extra bounds check; an index outside the array throws ArrayIndexOutOfBoundsException.
      return this.segments[index];
   }

   @Override
   public final int indexOf(Object element) {
      int index;
      // Non-CallbackDispatcher arguments, including null, report -1 immediately; lastIndexOf below
      // follows the same rule.
      if (!(element instanceof CallbackDispatcher)) {
         index = -1;
      } else {
         index = super.indexOf((CallbackDispatcher)element);
      }

      return index;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int index;
      if (!(element instanceof CallbackDispatcher)) {
         index = -1;
      } else {
         index = super.lastIndexOf((CallbackDispatcher)element);
      }

      return index;
   }
}
