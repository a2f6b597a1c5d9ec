package com.selvavik.hotel.utility.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ViewInjector fills with the view of the given id. The id may be written as
 * value or as id. Only fields whose group equals the group passed to ViewInjector.inject are
 * filled.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default 0;

    int id() default 0;

    int group() default 0;
}
