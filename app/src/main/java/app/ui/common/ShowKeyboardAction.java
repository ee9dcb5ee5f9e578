package app.ui.common;

import android.view.View;

import h.j_2;
import h.m.a.a;
import h.m.b.g_2;

public final class ShowKeyboardAction extends g_2 implements a<j_2> {
    public ShowKeyboardAction(View view) {
        super(0, view, KeyboardUtilsKt.class, "showKeyboard", "showKeyboard(Landroid/view/View;)V", 1);
    }

    /**
     * Shows the keyboard for the view given to the constructor, then returns j_2.a.
     */
    @Override
    public Object a() {
        KeyboardUtilsKt.showKeyboard((View)this.c_4);
        return j_2.a;
    }
}
