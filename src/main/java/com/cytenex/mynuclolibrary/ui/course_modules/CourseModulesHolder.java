/*
 * Declares one empty final class with no fields or methods.
 */
package com.cytenex.mynuclolibrary.ui.course_modules;

/**
 * Being final, it cannot be subclassed; Java adds a public no-argument constructor.
 */
public final class CourseModulesHolder {
}
