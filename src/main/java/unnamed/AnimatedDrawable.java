package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Drawable of an animated image (GIF) that the image loader delivers; runs by itself once shown. */
public abstract class AnimatedDrawable extends Drawable implements Animatable {
}
