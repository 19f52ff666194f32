/*
 * Inflates the ViewBinding that a class fixes in its generic declaration. findBindingClass
 * resolves the binding type along the superclass chain, and create calls that type's static
 * inflate by reflection. This lets a LazyFragment<FooBinding> subclass get its view with no
 * inflate code of its own.
 */
package com.smart.kit.manager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the ViewBinding named as a type argument of a class (or of one of its superclasses), by
 * calling the binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@SuppressWarnings("unchecked")
public class ViewBindingHelper {

    public static <VB extends ViewBinding> VB create(Class<?> cls, LayoutInflater inflater) {
        // With no parent and no attach, the root gets no parent layout params.
        return create(cls, inflater, null, false);
    }

    public static <VB extends ViewBinding> VB create(Class<?> cls, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        Class<?> bindingClass = findBindingClass(cls);
        if (bindingClass == null) {
            // Thrown when the chain never binds a concrete binding type, for example when a class
            // is still declared with the type variable VB.
            throw new IllegalArgumentException(cls.getName() + " names no ViewBinding type argument");
        }
        try {
            // getMethod finds the public static inflate. invoke gets a null target because the
            // method is static.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (VB) inflate.invoke(null, inflater, parent, attach);
        } catch (InvocationTargetException e) {
            // Unwraps the failure so an exception thrown inside inflate, such as a bad layout,
            // surfaces with its own type; checked causes are wrapped instead.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks from cls up its superclasses; the first type argument that is a ViewBinding class wins.
     */
    private static Class<?> findBindingClass(Class<?> cls) {
        // For Home extends LazyFragment<HomeBinding>, the first step sees
        // LazyFragment<HomeBinding> and returns HomeBinding. A subclass of Home has a plain
        // superclass, so it is skipped and the walk goes up to Home.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // instanceof Class skips type variables and wildcards, which cannot be inflated.
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        return null;
    }
}
