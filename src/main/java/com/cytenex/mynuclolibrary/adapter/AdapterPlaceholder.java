/*
 * Empty final class with no fields, constructors or methods.
 */
package com.cytenex.mynuclolibrary.adapter;

public final class AdapterPlaceholder {
}
