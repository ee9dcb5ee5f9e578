/*
 * Describes the outcome of fetching one page. The outcome is a page of items that may or may not
 * be the last, an error, or one of three stateless singletons for loading, refreshing and an empty
 * result. Paged variants carry a page number and its items and compare by value, while the
 * singletons compare by identity. The error and singleton variants extend the raw base type, so
 * they fit any PageResult<T>.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class PageResult<T> {
   /**
    * The only constructor; it ignores its marker argument, and every variant passes null.
    */
   public PageResult(DefaultConstructorMarker marker) {
   }

   /**
    * Holds the same fields as NewPage, so a consumer can tell a final page apart only by its type.
    */
   public static final class LastPage<T> extends PageResult<T> {
      public final int pageNumber;
      public final List<T> items;

      public LastPage(int pageNumber, List<? extends T> items) {
         super((DefaultConstructorMarker)null);
         this.pageNumber = pageNumber;
         this.items = (List<T>)items;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof LastPage) {
               LastPage that = (LastPage)other;
               // Equal only when the page number and the items both match; the items comparison is
               // null-safe.
               if (this.pageNumber != that.pageNumber || !Intrinsics.areEqual(this.items, that.items)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int number = this.pageNumber;
         int itemsHash = 0;
         // Computes 31 * pageNumber + items hash, with null items adding 0. Page 2 with items
         // hashing to 7 gives 62 + 7 = 69, the same value a NewPage with those fields yields,
         // although the two are never equal.
         int base = number * 31;
         List list = this.items;
         if (list != null) {
            itemsHash = list.hashCode();
         }

         return base + itemsHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("LastPage(pageNumber=");
         builder.append(this.pageNumber);
         builder.append(", items=");
         builder.append(this.items);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * A page of items that is not marked last; it follows the same equality and hashing rules as
    * LastPage.
    */
   public static final class NewPage<T> extends PageResult<T> {
      public final int pageNumber;
      public final List<T> items;

      public NewPage(int pageNumber, List<? extends T> items) {
         super((DefaultConstructorMarker)null);
         this.pageNumber = pageNumber;
         this.items = (List<T>)items;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof NewPage) {
               NewPage that = (NewPage)other;
               if (this.pageNumber != that.pageNumber || !Intrinsics.areEqual(this.items, that.items)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int number = this.pageNumber;
         int itemsHash = 0;
         int base = number * 31;
         List list = this.items;
         if (list != null) {
            itemsHash = list.hashCode();
         }

         return base + itemsHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("NewPage(pageNumber=");
         builder.append(this.pageNumber);
         builder.append(", items=");
         builder.append(this.items);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Failed page fetch; equals and hashCode use only the Throwable, and a null error hashes to 0.
    */
   public static final class PageError extends PageResult {
      public final Throwable error;

      public PageError(Throwable error) {
         super((DefaultConstructorMarker)null);
         this.error = error;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof PageError) {
               PageError that = (PageError)other;
               if (!Intrinsics.areEqual(this.error, that.error)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         Throwable throwable = this.error;
         int result;
         if (throwable != null) {
            result = throwable.hashCode();
         } else {
            result = 0;
         }

         return result;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("PageError(error=");
         builder.append(this.error);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Identity-compared singleton; another instance built through the public constructor is not
    * equal to INSTANCE.
    */
   public static final class LoadingPage extends PageResult {
      public static final LoadingPage INSTANCE = new LoadingPage();

      public LoadingPage() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Identity-compared singleton, like LoadingPage.
    */
   public static final class RefreshingPage extends PageResult {
      public static final RefreshingPage INSTANCE = new RefreshingPage();

      public RefreshingPage() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Identity-compared singleton for a result with no items.
    */
   public static final class EmptyPage extends PageResult {
      public static final EmptyPage INSTANCE = new EmptyPage();

      public EmptyPage() {
         super((DefaultConstructorMarker)null);
      }
   }
}
