package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CopyConversationListFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * run unpacks state in the order fragment, inflater, container, bundle, join point and passes them
 * to onCreateViewBody. The packed state must follow this cast order.
 */
public class CopyConversationListViewAction extends AroundClosure {
    public CopyConversationListViewAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return CopyConversationListFragment.
                onCreateViewBody(
                        (CopyConversationListFragment) state[0],
                        (LayoutInflater) state[1],
                        (ViewGroup) state[2],
                        (Bundle) state[3],
                        (JoinPoint) state[4]);
    }
}
