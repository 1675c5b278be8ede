/*
 * Captures the generic type List<PudfField> for Gson, because type erasure would otherwise lose
 * it.
 */
package com.cytenex.calfsaas.ui.auth

import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.data.responses.PudfField

class UserListType : TypeToken<List<PudfField>>()
