package com.selvavik.hotel.utility.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older screens' form of InjectView: the field gets the view of the given id wherever
 * ViewInjector finds it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewField {
    int id();
}
