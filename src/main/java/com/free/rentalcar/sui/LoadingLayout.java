/*
 * Stacks three state layouts (empty, error, loading) in one FrameLayout and shows one child at a
 * time, chosen by its position. The constructor inflates them in a fixed order, and any children
 * declared in XML come after them. onFinishInflate then hides all but the last child and finds the
 * two retry buttons and the two message texts. The show methods and setters depend on that order
 * and on inflation from XML having finished.
 */
package com.free.rentalcar.sui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.utils.ButtonTintUtils;

public class LoadingLayout extends FrameLayout {
    /**
     * Package-private and only stored by setOnRetryClickListener here, so classes in this package
     * can read it; it starts as null.
     */
    View.OnClickListener retryClickListener;
    private TextView emptyTextView;
    private TextView errorTextView;
    private AppCompatButton errorRetryButton;
    private AppCompatButton emptyRetryButton;
    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public LoadingLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Each layout id comes from the styleable entry at the given index and falls back to the
        // bundled default layout when the attribute is absent or attributeSet is null.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.LoadingLayout, 0, 0);
        try {
            this.emptyLayoutId = obtainStyledAttributes.getResourceId(3, R.layout.empty_view);
            this.errorLayoutId = obtainStyledAttributes.getResourceId(1, R.layout.error_view);
            this.loadingLayoutId = obtainStyledAttributes.getResourceId(0, R.layout.loading_view);
            LayoutInflater from = LayoutInflater.from(getContext());
            // Inflation order fixes child positions: empty becomes index 0, error 1 and loading 2,
            // which the show methods rely on.
            from.inflate(this.emptyLayoutId, this, true);
            from.inflate(this.errorLayoutId, this, true);
            from.inflate(this.loadingLayoutId, this, true);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Makes child 0 visible and every other child GONE; the error, loading and fourth variants do
     * the same for positions 1, 2 and 3.
     */
    public final void showEmptyView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (i == 0) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    public final void showErrorView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (i == 1) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    public final void showLoadingView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (i == 2) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    /**
     * Position 3 is the first child added after the three inflated layouts, such as content
     * declared inside this layout in XML; with fewer than four children every child ends up GONE.
     */
    public final void showFourthView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (i == 3) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hide every child except the last one
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(GONE);
        }
        // These lookups search the whole subtree, so the empty and error layouts must contain
        // these ids; both retry buttons get the same primary colour tint and each its own listener
        // built around this layout.
        this.emptyRetryButton = findViewById(R.id.btn_empty_retry);
        ButtonTintUtils.setBackgroundTintList(this.emptyRetryButton, getResources().getColorStateList(R.color.button_selector_primary_color));
        this.emptyRetryButton.setOnClickListener(new EmptyRetryClickListener(this));
        this.errorRetryButton = findViewById(R.id.btn_error_retry);
        ButtonTintUtils.setBackgroundTintList(this.errorRetryButton, getResources().getColorStateList(R.color.button_selector_primary_color));
        this.errorRetryButton.setOnClickListener(new ErrorRetryClickListener(this));
        this.emptyTextView = findViewById(R.id.btn_empty_tx);
        this.errorTextView = findViewById(R.id.load_error_text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; like the other setters it must run
     * after onFinishInflate, or the field is still null.
     */
    public void setEmptyButton(int visibility) {
        this.emptyRetryButton.setVisibility(visibility);
    }

    public void setEmptyTextView(String str) {
        this.emptyTextView.setText(str);
    }

    public void setErrorButton(int visibility) {
        this.errorRetryButton.setVisibility(visibility);
    }

    public void setErrorText(String str) {
        this.errorTextView.setText(str);
    }

    public void setOnRetryClickListener(View.OnClickListener onClickListener) {
        this.retryClickListener = onClickListener;
    }
}
