/*
 * A Kodein type reference used to look up the AppViewModelFactory binding.
 */
package com.cytenex.mynuclolibrary.util

import org.kodein.di.TypeReference

class FactoryTypeToken : TypeReference<AppViewModelFactory>()
