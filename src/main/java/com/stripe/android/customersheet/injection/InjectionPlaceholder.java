/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.stripe.android.customersheet.injection;

public final class InjectionPlaceholder {

}
