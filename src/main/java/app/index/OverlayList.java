/*
 * List of overlays owned by a TileLayer, backed by a CopyOnWriteArrayList. Every add, set and
 * remove re-sorts the whole list with SortComparator(18), even when the change throws, so
 * positions always follow sort order and never the index the caller gave. Building the list sets
 * the owner's managed flag, and each ProjectedOverlay that is inserted takes the list's attached
 * flag as its projected flag.
 */
package app.index;

import app.media.SortComparator;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OverlayList extends AbstractList {

   public final TileLayer owner;

   public final CopyOnWriteArrayList items;

   /**
    * Copied into each ProjectedOverlay on add and set; changing it later does not update overlays
    * already in the list.
    */
   public boolean attached = true;

   public OverlayList(TileLayer owner) {
      this.owner = owner;
      owner.managed = true;
      this.items = new CopyOnWriteArrayList();
   }

   @Override
   public final void add(int index, Object element) {
      Overlay overlay = (Overlay)element;
      try {
         // The index only decides where the item goes before sorting; after sortItems it sits
         // wherever the comparator places it.
         this.items.add(index, overlay);
         if(overlay instanceof ProjectedOverlay) {
             ((ProjectedOverlay)overlay).projected = attached;
         }
      } finally {
         this.sortItems();
      }
   }

   public final void sortItems() {
      CopyOnWriteArrayList list = this.items;
      Overlay[] sorted = (Overlay[])list.toArray(new Overlay[list.size()]);
      // The sort runs on an array copy and the list is then replaced wholesale, so each mutation
      // costs two copies of the backing array.
      Arrays.sort(sorted, new SortComparator(18));
      list.clear();
      list.addAll(Arrays.asList(sorted));
   }

   @Override
   public final Object get(int index) {
      return (Overlay)this.items.get(index);
   }

   @Override
   public final Object remove(int index) {
      Overlay removed;
      try {
          removed = (Overlay)this.items.remove(index);
      } finally {
          this.sortItems();
      }
      // Returns the element that was at the index before the re-sort, while the remaining elements
      // may have moved.
      return removed;
   }

   @Override
   public final Object set(int index, Object element) {
      Overlay overlay = (Overlay)element;
      Overlay previous;
      try {
         previous = (Overlay)this.items.set(index, overlay);
         if(overlay instanceof ProjectedOverlay) {
            ((ProjectedOverlay)overlay).projected = attached;
         }
      } finally {
         this.sortItems();
      }
      return previous;
   }

   @Override
   public final int size() {
      return this.items.size();
   }
}
