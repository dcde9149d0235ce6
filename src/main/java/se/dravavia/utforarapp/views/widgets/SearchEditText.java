/*
 * Keeps the end compound drawable in step with the field's state. init, a text watcher and the
 * setEnabled override each recompute whether it shows, and the touch handler treats a tap that
 * ends over that drawable as a request to clear.
 */
package se.dravavia.utforarapp.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import se.dravavia.utforarapp.R;

/**
 * Search field with a clear icon at its end. The icon shows while there is text and the field is
 * enabled; tapping it empties the field, which reaches the text listeners like any other edit.
 */
public class SearchEditText extends AppCompatEditText {

    /**
     * Null when the drawable cannot be loaded; the icon then never shows.
     */
    private Drawable mClearIcon;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_input_clear);
        if (mClearIcon != null) {
            // setCompoundDrawables draws a drawable at its own bounds, so they are set once here
            // to the icon's natural size.
            mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Covers text that the super constructor set from XML before the watcher was added.
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = mClearIcon != null && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot changes; the start, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearIcon : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end drawable, which is non-null only while the clear icon shows.
        Drawable end = getCompoundDrawables()[2];
        // A tap that ends on the icon clears the text instead of moving the cursor.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // The hit area is measured from the right edge. With width 300, right padding 20 and a
            // 48 px icon, an ACTION_UP at x ≥ 232 clears the field. Only ACTION_UP is tested, so
            // the DOWN and MOVE events of that tap still reach the editor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
