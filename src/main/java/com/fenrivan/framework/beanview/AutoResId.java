/*
 * Field annotation that stays readable through reflection at run time.
 */
package com.fenrivan.framework.beanview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a BeanView field that initialBeanView fills with the view whose id has this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AutoResId {
    /**
     * Resource entry name of type id in the app's package; getIdentifier gives 0 for an unknown
     * name.
     */
    String value();
}
