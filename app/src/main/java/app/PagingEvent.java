/*
 * Defines the events that drive paging: an error that carries a Throwable, and a request to load a
 * page identified by an int. Both compare by value, so separately built events with equal fields
 * match in equality checks and hashed collections.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PagingEvent {
   public PagingEvent() {
   }

   /**
    * Ignores its marker and delegates to the no-argument constructor; both nested events call it
    * with null.
    */
   public PagingEvent(DefaultConstructorMarker marker) {
      this();
   }

   public static final class ErrorEvent extends PagingEvent {
      public final Throwable error;

      public ErrorEvent(Throwable error) {
         super((DefaultConstructorMarker)null);
         this.error = error;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ErrorEvent) {
               ErrorEvent that = (ErrorEvent)other;
               // The comparison is null-safe, so two ErrorEvents with null errors are equal.
               if (!Intrinsics.areEqual(this.error, that.error)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      /**
       * A null error hashes to 0, which agrees with equals treating two null errors as equal.
       */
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
         builder.append("ErrorEvent(error=");
         builder.append(this.error);
         builder.append(")");
         return builder.toString();
      }
   }

   public static final class LoadPage extends PagingEvent {
      public final int currentPage;

      public LoadPage(int currentPage) {
         super((DefaultConstructorMarker)null);
         this.currentPage = currentPage;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof LoadPage) {
               LoadPage that = (LoadPage)other;
               if (this.currentPage != that.currentPage) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         // The page number itself serves as the hash, so LoadPage(5) hashes to 5 and events for
         // different pages never collide.
         return this.currentPage;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("LoadPage(currentPage=");
         builder.append(this.currentPage);
         builder.append(")");
         return builder.toString();
      }
   }
}
