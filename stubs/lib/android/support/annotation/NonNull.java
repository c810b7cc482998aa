// Stand-in for the support annotations' NonNull: marks a value that must not be null.
package android.support.annotation;

public @interface NonNull {
}
