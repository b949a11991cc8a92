package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the generated {@code *_ViewBinding} classes: ButterKnife's
 * {@link DebouncingOnClickListener}, which drops a second click posted in the same frame.
 * Subclasses implement {@code doClick(View)}.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
