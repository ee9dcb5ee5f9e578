package app.ui.common;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardAction extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardAction(View view) {
        super(0, view, KeyboardUtilsKt.class, "showKeyboard", "showKeyboard(Landroid/view/View;)V", 1);
    }

    /**
     * Shows the keyboard for the view given to the constructor, then returns Unit.INSTANCE.
     */
    @Override
    public Object invoke() {
        KeyboardUtilsKt.showKeyboard((View)this.getBoundReceiver());
        return Unit.INSTANCE;
    }
}
