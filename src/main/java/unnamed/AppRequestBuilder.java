/*
 * Typed image request builder that bridges the untyped hooks of BaseRequestBuilder to generic,
 * chainable methods. Each overridden hook, such as applyOptions or loadStringBase, calls a typed
 * method here. Apart from asFile, those typed methods call the superclass hook and cast the result
 * back to AppRequestBuilder<TranscodeType>. The option setters turn requestOptions into an
 * AppRequestOptions when it is another type, so each setter can change it and return this for
 * chaining. Builders are started by AppRequestManager, or made from another builder when asFile
 * switches the result type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType> {

    /**
     * Overridden hooks route to the typed methods below. Those methods call super explicitly, so
     * the two layers never recurse into each other.
     */
    @Override
    public BaseRequestBuilder applyOptions(ImageRequestOptions other) {
        return apply(other);
    }

    @Override
    public BaseRequestBuilder applyTransition(TransitionOptions options) {
        return transition(options);
    }

    @Override
    public BaseRequestBuilder applyListener(RequestListener listener) {
        return listener(listener);
    }

    @Override
    public BaseRequestBuilder thumbnailBase(float sizeMultiplier) {
        return thumbnail(sizeMultiplier);
    }

    @Override
    public BaseRequestBuilder cloneRequestBase() {
        return cloneRequest();
    }

    /**
     * Delegates to cloneRequest, so cloning goes through the base builder's cloneRequestBase
     * rather than Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    @Override
    protected BaseRequestBuilder asFileBase() {
        return asFile();
    }

    @Override
    public BaseRequestBuilder loadObjectBase( Object model) {
        return load(model);
    }

    @Override
    public BaseRequestBuilder loadStringBase( String string) {
        return loadString(string);
    }

    @Override
    public BaseRequestBuilder loadUriBase( Uri uri) {
        return loadUri(uri);
    }

    @Override
    public BaseRequestBuilder loadResourceBase( Integer resourceId) {
        return loadResource(resourceId);
    }

    /**
     * Constructor used when the transcode type changes, as in asFile; it hands the source builder
     * to the base.
     */
    AppRequestBuilder(
            Class<TranscodeType> transcodeClass, BaseRequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Constructor used by AppRequestManager.as to start a builder for one resource class.
     */
    AppRequestBuilder(
            ImageLoaderCore imageLoader,
            GlideRequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        super(imageLoader, requestManager, transcodeClass);
    }

    protected AppRequestBuilder<File> asFile() {
        // Builds a File-typed builder from this one and applies the inherited fileOptions to it.
        return new AppRequestBuilder<>(File.class, this).apply(fileOptions);
    }

    /**
     * This setter pattern is shared by every method down to transform. If the current options are
     * already AppRequestOptions, they are changed through the subclass method. Otherwise the
     * current options are passed through apply on a fresh AppRequestOptions before the setter
     * runs, and that new object replaces requestOptions. In both cases this is returned.
     */
    public AppRequestBuilder<TranscodeType>  applyRequestOption(ImageOptions o){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).applyBase(o);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).applyBase(o);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> placeholderRes(int loadRes){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).placeholder(loadRes);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).placeholder(loadRes);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType>  errorRes(int loadRes){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).error(loadRes);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).error(loadRes);
        }
        return this;
    }

    /**
     * The flag goes to useAnimation unchanged; it is not inverted here.
     */
    public AppRequestBuilder<TranscodeType>  dontAnimate(boolean loadRes){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).useAnimation(loadRes);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).useAnimation(loadRes);
        }
        return this;
    }

    /**
     * Width and height pass to override as given, with no range check in this class.
     */
    public AppRequestBuilder<TranscodeType>  overrideSize(int width, int height){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).override(width,height);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).override(width,height);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> fallbackRes(int loadRes){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).fallback(loadRes);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).fallback(loadRes);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> fitCenter(){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).fitCenter();
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).fitCenter();
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation){
        if(getRequestOptions() instanceof AppRequestOptions){
            requestOptions = ((AppRequestOptions) getRequestOptions()).transform(transformation);
        }else{
            requestOptions = new AppRequestOptions().apply(this.requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Every typed method from here down casts the superclass result. If the base returned any
     * other builder type, the cast would throw ClassCastException.
     */
    public AppRequestBuilder<TranscodeType> apply(ImageRequestOptions o){
       return (AppRequestBuilder<TranscodeType>) super.applyOptions(o);
    }

    public AppRequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.applyTransition(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.applyListener(requestListener);
    }

    public AppRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.thumbnailBase(sizeMultiplier);
    }

    /**
     * The four load methods differ only in the model type handed to the matching base hook.
     */
    public AppRequestBuilder<TranscodeType> load( Object model) {
        return (AppRequestBuilder<TranscodeType>) super.loadObjectBase(model);
    }

    public AppRequestBuilder<TranscodeType> loadString( String string) {
        return (AppRequestBuilder<TranscodeType>) super.loadStringBase(string);
    }

    public AppRequestBuilder<TranscodeType> loadUri( Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.loadUriBase(uri);
    }

    public AppRequestBuilder<TranscodeType> loadResource( Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.loadResourceBase(resourceId);
    }

    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder<TranscodeType>) super.cloneRequestBase();
    }
}
