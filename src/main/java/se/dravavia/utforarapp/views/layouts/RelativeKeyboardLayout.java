/*
 * A relative layout that guesses keyboard visibility on each measure pass. It keeps the largest
 * laid-out height seen since a listener was set and compares it with the height offered in the
 * measure spec. A smaller offered height is reported as keyboard shown, anything else as hidden,
 * and then RelativeLayout measures as usual.
 */
package se.dravavia.utforarapp.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeKeyboardLayout extends RelativeLayout implements KeyboardLayout {
    private KeyboardToggleListener mListener;
    private int largestHeight;

    public RelativeKeyboardLayout(Context context) {
        super(context);
    }

    public RelativeKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setKeyboardToggleListener(KeyboardToggleListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no listener set, the height is never recorded, so tracking only starts once
        // setKeyboardToggleListener has been called.
        if (mListener == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        // The previous layout's height is used, which is 0 before the first layout.
        largestHeight = Math.max(largestHeight, getHeight());

        // Strictly greater: an equal proposed height counts as hidden, so the listener may be told
        // hide repeatedly.
        if (largestHeight > proposedheight) {
            mListener.onKeyboardShow();
        } else {
            mListener.onKeyboardHide();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
