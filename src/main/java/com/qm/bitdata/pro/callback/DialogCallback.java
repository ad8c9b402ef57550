/*
 * Fixes the reply type once, in the constructor, by walking the concrete subclass's generic
 * superclasses, and finds the activity behind the given context for the loading dialog. onBefore
 * shows the dialog, convertSuccess turns the body into the resolved type, and onError and onAfter
 * both hide the dialog. The dialog field is the only state these calls share; it is made lazily
 * and reused by the same instance.
 */
package com.qm.bitdata.pro.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.request.BaseRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.view.NetworkDialog;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's request callback. The reply body is parsed with Gson into the type argument the
 * subclass gives, e.g. {@code new DialogCallback<BaseResponse<LoginModle>>(this, true) {...}};
 * every body that parses reaches onSuccess, whatever its "status" (callers test it). While the
 * request runs a loading dialog is shown when asked for and the context is a live activity.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private final Type mType;
    private final Activity mActivity;
    private final boolean mShowLoading;
    private NetworkDialog dialog;

    public DialogCallback(Context context) {
        this(context, false);
    }

    public DialogCallback(Context context, boolean showLoading) {
        // getClass() is the concrete subclass, whose generic superclass carries T; a subclass of
        // raw DialogCallback has no argument and resolves to Object.
        mType = resolveType(getClass());
        // Null when the context chain holds no activity, e.g. an application context; then no
        // dialog is ever shown.
        mActivity = findActivity(context);
        mShowLoading = showLoading;
    }

    /** Runs on the main thread, so the dialog is made there. */
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (mShowLoading && isAlive()) {
            if (dialog == null) {
                dialog = new NetworkDialog(mActivity);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertSuccess(Response response) throws Exception {
        // An OkHttp body can be read only once, so it is kept as a string; a missing body becomes
        // the empty string.
        String body = response.body() == null ? "" : response.body().string();
        // String callbacks get the raw text, without Gson parsing.
        if (mType == String.class) {
            return (T) body;
        }
        return GsonConvertUtil.fromJson(body, mType);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // If onAfter also runs after an error, the isShowing check in dismissDialog makes the
        // second call do nothing.
        dismissDialog();
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        dismissDialog();
    }

    private void dismissDialog() {
        // Skipped for a finishing or destroyed activity, whose window may already be gone.
        if (dialog != null && dialog.isShowing() && isAlive()) {
            dialog.dismiss();
        }
    }

    private boolean isAlive() {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity appears; a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The type that T stands for in this subclass, with type variables of intermediate generic
     * subclasses replaced by their arguments.
     */
    private static Type resolveType(Class<?> cls) {
        // Example: class A<X> extends DialogCallback<BaseResponse<X>>, used as new A<Foo>(){}. The
        // anonymous class's superclass A<Foo> binds X to Foo; A's superclass then binds T to
        // BaseResponse<X> with X substituted, giving BaseResponse<Foo>.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Type type = cls;
        while (type != null) {
            Class<?> raw;
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                raw = (Class<?>) pt.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = pt.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    bindings.put(vars[i], substitute(args[i], bindings));
                }
            } else {
                raw = (Class<?>) type;
            }
            if (raw == DialogCallback.class) {
                Type t = bindings.get(DialogCallback.class.getTypeParameters()[0]);
                // A T still left as a type variable, e.g. from a generic subclass created without
                // a concrete argument, falls back to Object.
                return t == null || t instanceof TypeVariable ? Object.class : t;
            }
            // getGenericSuperclass keeps the type arguments that getSuperclass would drop.
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] args = pt.getActualTypeArguments().clone();
            boolean changed = false;
            for (int i = 0; i < args.length; i++) {
                Type a = substitute(args[i], bindings);
                // Records whether any argument changed, so an untouched type is returned as the
                // same object without building a new one.
                changed |= a != args[i];
                args[i] = a;
            }
            if (!changed) return type;
            return com.google.gson.reflect.TypeToken.getParameterized(pt.getRawType(), args).getType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array such as X[] becomes Foo[] once X is bound.
            Type component = substitute(((GenericArrayType) type).getGenericComponentType(), bindings);
            return com.google.gson.reflect.TypeToken.getArray(component).getType();
        }
        return type;
    }
}
