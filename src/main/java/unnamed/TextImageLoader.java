package unnamed;

import android.widget.TextView;

/** Images inside the text of a text view; see {@link ImageLoader.TextRequest}. */
public final class TextImageLoader {

    private final ImageLoader.TextRequest request;

    private TextImageLoader(TextView textView) {
        this.request = ImageLoader.with(textView);
    }

    public static TextImageLoader with(TextView textView) {
        return new TextImageLoader(textView);
    }

    public TextImageLoader options(ImageOptions options) {
        request.apply(options);
        return this;
    }

    /** Loads the images of the text and puts them in place. */
    public void load() {
        request.start();
    }
}
