package core.local.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The game's text field; create adds the current one to the game's root view.
 */
public class TextFieldBase extends EditText {
    /**
     * create adds this view as it is. It must be set, and must have no parent yet, before create
     * runs, or addView throws.
     */
    protected static TextFieldBase currentView;

    public TextFieldBase(Context context) {
        super(context);
    }

    public TextFieldBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFieldBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void create(ViewGroup vwRoot) {
        vwRoot.addView(currentView);
    }
}
