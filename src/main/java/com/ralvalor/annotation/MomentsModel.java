package com.ralvalor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method of a Retrofit API interface that also carries {@code @POST}; the processor writes a
 * model class for it. Empty {@code classNmme}, {@code methodName} and {@code needSessionParameter} mean
 * "not given".
 */
@Target(ElementType.METHOD)
public @interface MomentsModel {
    String packageName();

    String classNmme() default "";

    String methodName() default "";

    String needSessionParameter() default "";
}
