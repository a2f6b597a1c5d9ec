package com.selvavik.hotel.utility.inject;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * Fills the @InjectView fields of the given group in a target (its class and superclasses) with
 * the views found in a source: an activity, a dialog, a window or a view. The older @ViewInject
 * and @ViewField fields have no group and are filled on every call. A view that is not found
 * leaves its field unchanged.
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    public static void inject(Object target, Object source, int group) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                ViewInject oldInject = field.getAnnotation(ViewInject.class);
                ViewField viewField = field.getAnnotation(ViewField.class);
                int id;
                if (inject != null) {
                    if (inject.group() != group) {
                        continue;
                    }
                    id = inject.id() != 0 ? inject.id() : inject.value();
                } else if (oldInject != null) {
                    id = oldInject.id();
                } else if (viewField != null) {
                    id = viewField.id();
                } else {
                    continue;
                }
                View view = findView(source, id);
                if (view == null) {
                    continue;
                }
                if (oldInject != null && oldInject.clickable() != 0 && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException("View " + view.getClass().getName() + " of id 0x"
                            + Integer.toHexString(id) + " does not fit field " + name + "." + field.getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + name + "." + field.getName(), e);
                }
            }
        }
    }

    private static View findView(Object source, int id) {
        if (id == 0) {
            return null;
        }
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).findViewById(id);
        }
        if (source instanceof Window) {
            return ((Window) source).findViewById(id);
        }
        if (source instanceof View) {
            return ((View) source).findViewById(id);
        }
        return null;
    }
}
