/*
 * Holds one static method with an empty body, so calling it has no effect.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

public final class NoOpHelper {

    public static void noOp() {
    }
}
