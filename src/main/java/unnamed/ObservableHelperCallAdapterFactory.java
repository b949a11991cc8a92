package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import io.reactivex.Observable;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lets the Retrofit interfaces (com.belnevia.solrifen.plus.api) return
 * {@code ObservableHelper<T>}: the call is adapted by RxJava 2's own adapter as an
 * {@code Observable<T>} (a synchronous call run on the subscribing thread; an HTTP error reaches
 * the observer as retrofit2.HttpException) and wrapped in an {@link ObservableHelper}. Other
 * return types are left to RxJava 2's adapter (Observable, Single, ...) and Retrofit's default.
 */
public final class ObservableHelperCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory delegate;

    private ObservableHelperCallAdapterFactory(RxJava2CallAdapterFactory delegate) {
        this.delegate = delegate;
    }

    public static ObservableHelperCallAdapterFactory create() {
        return new ObservableHelperCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ObservableHelper.class) {
            return delegate.get(returnType, annotations, retrofit);
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("ObservableHelper return type must be parameterized"
                    + " as ObservableHelper<Foo> or ObservableHelper<? extends Foo>");
        }
        Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> observableAdapter = (CallAdapter<Object, Object>)
                delegate.get(new ObservableType(itemType), annotations, retrofit);
        if (observableAdapter == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return observableAdapter.responseType();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object adapt(retrofit2.Call<Object> call) {
                return new ObservableHelper<>((Observable<Object>) observableAdapter.adapt(call));
            }
        };
    }

    /** The type {@code Observable<itemType>}. */
    private static final class ObservableType implements ParameterizedType {
        private final Type itemType;

        ObservableType(Type itemType) {
            this.itemType = itemType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{itemType};
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ParameterizedType
                    && Observable.class.equals(((ParameterizedType) other).getRawType())
                    && ((ParameterizedType) other).getOwnerType() == null
                    && Arrays.equals(getActualTypeArguments(), ((ParameterizedType) other).getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(getActualTypeArguments()) ^ Observable.class.hashCode();
        }

        @Override
        public String toString() {
            return "io.reactivex.Observable<" + itemType.getTypeName() + ">";
        }
    }
}
