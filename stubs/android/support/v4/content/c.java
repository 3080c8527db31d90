/*
 * Stand-in for the support library's local broadcast manager under the name the app uses; no
 * registry serves it. The app only declares a field of this type.
 */
package android.support.v4.content;

public class c {
}
