/*
 * Stand-in for the device maker's SDK annotation, which no package registry serves. It only marks
 * the public SDK surface and carries no behaviour.
 */
package com.amazon.fireos.sdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface FireOsSdk {
}
