/*
 * Holds a link and whether its module was attended, bound from JSON by Jackson through the
 * module_attended and url keys; unknown keys are ignored.
 */
package com.cytenex.mynuclolibrary.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ExternalLinkVo {

   @JsonProperty("module_attended")
   private boolean moduleAttended;

   /**
    * Stays "" when the JSON has no url key.
    */
   @JsonProperty("url")
   private String url = "";


   public final boolean getModuleAttended() {
      return this.moduleAttended;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setModuleAttended(boolean moduleAttended) {
      this.moduleAttended = moduleAttended;
   }

   public final void setUrl(String url) {
      this.url = url;
   }
}
