/*
 * Title bar that inflates a layout holding a title, an "ongoing" label and an info icon, and sets
 * its own background color. The background starts as mDefaultColor; setOngoing switches it to the
 * active green and back. The info icon is visible only while a click listener is set. The title
 * can be given through the TitleBar XML styleable.
 */
package se.dravavia.utforarapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import se.dravavia.utforarapp.R;

public class TitleBar extends FrameLayout {

    private TextView mTitle;
    private TextView mOngoing;
    private ImageView mInfo;
    /**
     * Holds a color resource ID, not a resolved color. Changing it through setDefaultColor does
     * not repaint; it takes effect at the next setOngoing(false).
     */
    private int mDefaultColor = R.color.patient_info_bg;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This path passes 0 as the style resource, since the superclass constructor used here
        // takes none.
        init(attrs, defStyleAttr, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout must be inflated first, because setTitle below writes to mTitle.
        init();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TitleBar, defStyleAttr, defStyleRes);

            // Reads index 0 of the TitleBar styleable. When the attribute is absent, the result is
            // null and the title is set to null.
            String title = a.getString(0);
            setTitle(title);

            // The TypedArray must be recycled once it has been read.
            a.recycle();
        }
    }

    private void init() {
        View layout = inflate(getContext(), R.layout.view_titlebar, this);
        mInfo = (ImageView) layout.findViewById(R.id.titlebar_info);
        mOngoing = (TextView) layout.findViewById(R.id.titlebar_ongoing);
        mTitle = (TextView) layout.findViewById(R.id.titlebar_title);
        changeTitleBarColor(mDefaultColor);
    }

    public void changeTitleBarColor(@ColorRes int colorRes) {
        // Resolves the resource ID to a color value against the current context's theme.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Passing null clears the listener and hides the info icon again.
        if (l != null) {
            mInfo.setVisibility(VISIBLE);
        } else {
            mInfo.setVisibility(GONE);
        }
    }

    public void setOngoing(boolean ongoing) {
        if (ongoing) {
            changeTitleBarColor(R.color.button_green_color_active);
            mOngoing.setVisibility(VISIBLE);
        } else {
            mOngoing.setVisibility(GONE);
            changeTitleBarColor(mDefaultColor);
        }
    }

    public void setDefaultColor(@ColorRes int colorRes) {
        mDefaultColor = colorRes;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Takes a string resource ID, not text.
     */
    public void setTitle(int title) {
        mTitle.setText(title);
    }
}
