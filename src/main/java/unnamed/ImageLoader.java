package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Entry of the image loader for views and pages: {@code with(page or view).load(url)...into(view)}
 * (see {@link ImageLoaderCore}), url helpers, and images inside text
 * ({@code with(textView).apply(ImageOptions).start()}).
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    // ---- request managers ------------------------------------------------------------------------

    public static GlideRequestManager with(Context context) {
        return ImageLoaderCore.with(context);
    }

    public static GlideRequestManager with(Activity activity) {
        return ImageLoaderCore.with(activity);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return ImageLoaderCore.with(fragment);
    }

    public static GlideRequestManager with(View view) {
        return ImageLoaderCore.with(view);
    }

    /** Images inside the text of a text view. */
    public static TextRequest with(TextView textView) {
        return new TextRequest(textView);
    }

    public static GlideRequestManager withContext(Context context) {
        return ImageLoaderCore.with(context);
    }

    public static GlideRequestManager withActivity(Activity activity) {
        return ImageLoaderCore.with(activity);
    }

    public static GlideRequestManager withFragment(Fragment fragment) {
        return ImageLoaderCore.with(fragment);
    }

    // ---- simple display --------------------------------------------------------------------------

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the url into the view. */
    public void display(String url, ImageView view) {
        display(url, view, null);
    }

    /** Loads the url into the view with the placeholder, error image and caching of the options. */
    public void display(String url, ImageView view, ImageOptions options) {
        if (view == null) {
            return;
        }
        ImageRequestOptions requestOptions = new ImageRequestOptions().setImageOptions(options);
        ImageLoaderCore.with(view).load(TextUtils.isEmpty(url) ? null : url).apply(requestOptions).into(view);
    }

    // ---- urls ------------------------------------------------------------------------------------

    /** Middle size of an image; see {@link ImageHelper#formatImageUrl(String)}. */
    public static String formatImageUrl(String url) {
        return ImageHelper.formatImageUrl(url);
    }

    /** Small thumbnail of an image; see {@link ImageHelper#getThumbUrl(String)}. */
    public static String formatThumbUrl(String url) {
        return ImageHelper.getThumbUrl(url);
    }

    // ---- images in text --------------------------------------------------------------------------

    /**
     * Loads the images of a text view: the sources of the {@link ImageSpan}s in its text (as
     * {@code Html.fromHtml} makes them from {@code <img src>}) are loaded and shown in place, or
     * a drawable is set as the view's background.
     */
    public static final class TextRequest {

        private final TextView textView;
        private ImageOptions options;
        private Object model;

        TextRequest(TextView textView) {
            this.textView = textView;
        }

        public TextRequest apply(ImageOptions options) {
            this.options = options;
            return this;
        }

        /** Drawable (or resource id) to set as the background of the text view by {@link #show()}. */
        public TextRequest load(Object model) {
            this.model = model;
            return this;
        }

        /** Sets the loaded background. */
        public void show() {
            if (textView == null) {
                return;
            }
            if (model instanceof Drawable) {
                textView.setBackground((Drawable) model);
            } else if (model instanceof Integer) {
                textView.setBackgroundResource((Integer) model);
            } else if (model == null) {
                textView.setBackground(null);
            }
        }

        /** Loads the images of the image spans in the text and puts them in place. */
        public void start() {
            if (textView == null) {
                return;
            }
            CharSequence text = textView.getText();
            if (!(text instanceof Spanned)) {
                return;
            }
            ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
            if (spans.length == 0) {
                return;
            }
            final ImageOptions o = options != null ? options : ImageOptions.create(textView.getContext(), false);
            final CharSequence expected = text;
            for (final ImageSpan span : spans) {
                final String source = span.getSource();
                if (TextUtils.isEmpty(source)) {
                    continue;
                }
                ImageLoaderCore.with(textView).asBitmap().load(source)
                        .apply(new ImageRequestOptions().setImageOptions(o))
                        .into(new ImageTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                replaceSpan(expected, span, resource, o);
                            }
                        });
            }
        }

        private void replaceSpan(CharSequence expected, ImageSpan span, Bitmap bitmap, ImageOptions o) {
            CharSequence current = textView.getText();
            // The text changed meanwhile (recycled row): the image belongs to an old text.
            if (!(current instanceof Spanned) || !TextUtils.equals(current.toString(), expected.toString())) {
                return;
            }
            Spanned spanned = (Spanned) current;
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            if (start < 0 || end < 0) {
                return;
            }
            Drawable d = new android.graphics.drawable.BitmapDrawable(textView.getResources(), bitmap);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (o.fitTextLine) {
                int line = textView.getLineHeight();
                if (h > 0 && line > 0) {
                    w = Math.max(1, w * line / h);
                    h = line;
                }
            } else {
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max <= 0) {
                    max = o.maxWidth;
                }
                if (max > 0 && w > max) {
                    h = h * max / w;
                    w = max;
                }
            }
            d.setBounds(0, 0, w, h);
            Spannable out = current instanceof Spannable ? (Spannable) current : new SpannableStringBuilder(current);
            int flags = spanned.getSpanFlags(span);
            out.removeSpan(span);
            out.setSpan(new ImageSpan(d, span.getSource(), span.getVerticalAlignment()), start, end, flags);
            if (out != current) {
                textView.setText(out);
            } else {
                textView.invalidate();
                textView.requestLayout();
            }
        }
    }
}
