/*
 * Models the states a paged list can be in, as one abstract base with nested subclasses. There is
 * an initial singleton, a loading singleton, an error with no data, and four states that each
 * carry a page count and the items loaded so far. The four data states differ only in type and
 * toString prefix, so callers tell them apart with instanceof, while equals and hashCode compare
 * the count and the list by value. The error and singleton states extend the raw base type, so
 * they fit any LoadState<T> slot.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class LoadState<T> {
   public LoadState() {
   }

   /**
    * Its marker argument is never read; it only delegates to the no-argument constructor, and
    * every nested state calls it with null.
    */
   public LoadState(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Error state that holds no items; its equality and hash depend only on the stored Throwable,
    * which may be null.
    */
   public static final class EmptyError extends LoadState {
      public final Throwable error;

      public EmptyError(Throwable error) {
         super((DefaultConstructorMarker)null);
         this.error = error;
      }

      /**
       * The same reference returns true at once; otherwise the other object must be an EmptyError
       * whose error is equal under a null-safe comparison.
       */
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof EmptyError) {
               EmptyError that = (EmptyError)other;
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
       * A null error hashes to 0 and any other error to its own hash, so EmptyErrors with equal
       * errors hash alike, as equals requires.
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
         builder.append("EmptyError(error=");
         builder.append(this.error);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * State that carries loaded items; the list is stored by reference exactly as passed, so later
    * changes made by the caller show through here.
    */
   public static final class Data<T> extends LoadState<T> {
      public final int pageCount;
      public final List<T> data;

      public Data(int pageCount, List<? extends T> data) {
         super((DefaultConstructorMarker)null);
         this.pageCount = pageCount;
         this.data = (List<T>)data;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof Data) {
               Data that = (Data)other;
               // Equal only when both the page count and the lists match; the list check is
               // null-safe, so two Data with null lists are equal.
               if (this.pageCount != that.pageCount || !Intrinsics.areEqual(this.data, that.data)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int count = this.pageCount;
         int dataHash = 0;
         // Combines the fields as 31 * pageCount + list hash, with a null list counting as 0;
         // pageCount 3 and a list hashing to 100 give 93 + 100 = 193.
         int base = count * 31;
         List list = this.data;
         if (list != null) {
            dataHash = list.hashCode();
         }

         return base + dataHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("Data(pageCount=");
         builder.append(this.pageCount);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Same fields and equality rules as Data, but a separate type, so a FullData never equals a
    * Data with the same count and items.
    */
   public static final class FullData<T> extends LoadState<T> {
      public final int pageCount;
      public final List<T> data;

      public FullData(int pageCount, List<? extends T> data) {
         super((DefaultConstructorMarker)null);
         this.pageCount = pageCount;
         this.data = (List<T>)data;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof FullData) {
               FullData that = (FullData)other;
               if (this.pageCount != that.pageCount || !Intrinsics.areEqual(this.data, that.data)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int count = this.pageCount;
         int dataHash = 0;
         int base = count * 31;
         List list = this.data;
         if (list != null) {
            dataHash = list.hashCode();
         }

         return base + dataHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("FullData(pageCount=");
         builder.append(this.pageCount);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * It defines no equals, so identity decides equality; an instance made through the public
    * constructor will not equal INSTANCE, so checks should use INSTANCE or instanceof.
    */
   public static final class InitialState extends LoadState {
      public static final InitialState INSTANCE = new InitialState();

      public InitialState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Identity-compared singleton like InitialState; compare against INSTANCE or use instanceof.
    */
   public static final class LoadingState extends LoadState {
      public static final LoadingState INSTANCE = new LoadingState();

      public LoadingState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Keeps the items already loaded alongside the count; equality and hashing follow the same
    * pageCount-and-list rule as Data.
    */
   public static final class NewPageProgress<T> extends LoadState<T> {
      public final int pageCount;
      public final List<T> data;

      public NewPageProgress(int pageCount, List<? extends T> data) {
         super((DefaultConstructorMarker)null);
         this.pageCount = pageCount;
         this.data = (List<T>)data;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof NewPageProgress) {
               NewPageProgress that = (NewPageProgress)other;
               if (this.pageCount != that.pageCount || !Intrinsics.areEqual(this.data, that.data)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int count = this.pageCount;
         int dataHash = 0;
         int base = count * 31;
         List list = this.data;
         if (list != null) {
            dataHash = list.hashCode();
         }

         return base + dataHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("NewPageProgress(pageCount=");
         builder.append(this.pageCount);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Carries the current items and count; it is distinct from the other data states only by type
    * and toString prefix.
    */
   public static final class Refresh<T> extends LoadState<T> {
      public final int pageCount;
      public final List<T> data;

      public Refresh(int pageCount, List<? extends T> data) {
         super((DefaultConstructorMarker)null);
         this.pageCount = pageCount;
         this.data = (List<T>)data;
      }

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof Refresh) {
               Refresh that = (Refresh)other;
               if (this.pageCount != that.pageCount || !Intrinsics.areEqual(this.data, that.data)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         int count = this.pageCount;
         int dataHash = 0;
         int base = count * 31;
         List list = this.data;
         if (list != null) {
            dataHash = list.hashCode();
         }

         return base + dataHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("Refresh(pageCount=");
         builder.append(this.pageCount);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(")");
         return builder.toString();
      }
   }
}
