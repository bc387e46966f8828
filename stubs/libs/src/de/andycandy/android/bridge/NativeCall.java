// Stand-in for simple-android-bridge (not served here): marks a method of a JS interface that the page may call.
package de.andycandy.android.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NativeCall {
    CallType value();
}
