package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/** Makes the target of {@code into(ImageView)}: the view shows placeholder, image and error image. */
public class TargetFactory {

    public <Z> Target<Z> createTarget(ImageView view, Class<Z> transcodeClass) {
        return new ImageLoaderCore.ViewTarget<>(view);
    }
}
