package unnamed;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Join points of the woven click and lifecycle tracking (AspectJ's runtime {@link Factory}): a
 * factory per class makes the static parts, the static methods make the join point of one call.
 */
public final class JoinPointFactory {

    private final Factory factory;

    public JoinPointFactory(String fileName, Class<?> lexicalClass) {
        this.factory = new Factory(fileName, lexicalClass);
    }

    // ---- signatures ------------------------------------------------------------------------------

    /**
     * Method signature from its textual parts.
     *
     * @param modifiers      modifiers as hex int, e.g. "1" for public
     * @param parameterTypes type names joined by ':'
     * @param parameterNames names joined by ':'
     * @param exceptionTypes type names joined by ':'
     */
    public MethodSignature makeMethodSig(String modifiers, String methodName, String declaringType,
            String parameterTypes, String parameterNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, methodName, declaringType, parameterTypes, parameterNames,
                exceptionTypes, returnType);
    }

    public MethodSignature makeMethodSignature(String modifiers, String methodName, String declaringType,
            String parameterTypes, String parameterNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, methodName, declaringType, parameterTypes, parameterNames,
                exceptionTypes, returnType);
    }

    public MethodSignature createMethodSignature(String modifiers, String methodName, String declaringType,
            String parameterTypes, String parameterNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, methodName, declaringType, parameterTypes, parameterNames,
                exceptionTypes, returnType);
    }

    public MethodSignature makeSig(String modifiers, String methodName, String declaringType,
            String parameterTypes, String parameterNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, methodName, declaringType, parameterTypes, parameterNames,
                exceptionTypes, returnType);
    }

    // ---- static parts ----------------------------------------------------------------------------

    /** Static part of a join point of the given kind (e.g. "method-execution") at a source line. */
    public JoinPoint.StaticPart makeSJP(String kind, MethodSignature signature, int line) {
        return factory.makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeStaticPart(String kind, MethodSignature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart createStaticPart(String kind, MethodSignature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    // ---- join points -----------------------------------------------------------------------------

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return Factory.makeJP(staticPart, _this, target);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg0) {
        return Factory.makeJP(staticPart, _this, target, arg0);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg0,
            Object arg1) {
        return Factory.makeJP(staticPart, _this, target, arg0, arg1);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object[] args) {
        return Factory.makeJP(staticPart, _this, target, args);
    }

    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return Factory.makeJP(staticPart, _this, target);
    }

    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object _this, Object target,
            Object arg0) {
        return Factory.makeJP(staticPart, _this, target, arg0);
    }

    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object _this, Object target,
            Object arg0, Object arg1) {
        return Factory.makeJP(staticPart, _this, target, arg0, arg1);
    }

    public static JoinPoint makeJoinPointWithArgs(JoinPoint.StaticPart staticPart, Object _this, Object target,
            Object[] args) {
        return Factory.makeJP(staticPart, _this, target, args);
    }

    public static JoinPoint createJoinPoint(JoinPoint.StaticPart staticPart, Object _this, Object target,
            Object arg0) {
        return Factory.makeJP(staticPart, _this, target, arg0);
    }

    public static JoinPoint createJoinPoint(JoinPoint.StaticPart staticPart, Object _this, Object target,
            Object arg0, Object arg1) {
        return Factory.makeJP(staticPart, _this, target, arg0, arg1);
    }
}
