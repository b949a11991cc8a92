package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnevia.solrifen.widget.HomeModelViewDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ 环绕闭包：回调 HomeModelViewDialog.onCreateView 的原方法体
public class HomeModelViewCreateBody extends AroundClosure {
    public HomeModelViewCreateBody(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        return HomeModelViewDialog.onCreateView_aroundBody0((HomeModelViewDialog) state2[0], (LayoutInflater) state2[1], (ViewGroup) state2[2], (Bundle) state2[3], (JoinPoint) state2[4]);
    }
}
