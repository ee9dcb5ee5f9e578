package app.ui;

import android.view.View;

public final class ViewLayerResetRunnable implements Runnable {
   public final SparkleView view;

   public ViewLayerResetRunnable(SparkleView view) {
      this.view = view;
   }

   /**
    * Removes the hardware layer. Nothing, including onCompleted, runs once the view is marked
    * stopped.
    */
   @Override
   public final void run() {
      SparkleView view = this.view;
      if(!view.stopped) {
         view.setLayerType(View.LAYER_TYPE_NONE, null);
         Runnable onCompleted = view.onCompleted;
         if(onCompleted != null) {
            onCompleted.run();
         }

      }
   }
}
