/*
 * Supplies the one navigation action out of the domain-info screen. A static factory wraps the
 * action id in ActionOnlyNavDirections, which carries no arguments.
 */
package com.cytenex.calfsaas.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import resources.IdResources;

public class DomainInfoNavDirections {
  private DomainInfoNavDirections() {
  }

  public static NavDirections actionDomainInfoToFragmentDomainConfirmation() {
    return new ActionOnlyNavDirections(IdResources.action_domain_info_to_fragmentDomainConfirmation);
  }
}
