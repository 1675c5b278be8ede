/*
 * Holds static factories for two navigation actions from the domain screens: one back to domain
 * info and one on to login. Each returns an argument-free ActionOnlyNavDirections that wraps its
 * action id.
 */
package com.cytenex.calfsaas.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import resources.IdResources;

public class DomainNavDirections {
  private DomainNavDirections() {
  }

  public static NavDirections actionDomainConfimationToFragmentDomainInfo() {
    return new ActionOnlyNavDirections(IdResources.action_domain_confimation_to_fragmentDomainInfo);
  }

  public static NavDirections actionFragmentDomainToFragmentLogin() {
    return new ActionOnlyNavDirections(IdResources.action_fragmentDomain_to_fragmentLogin);
  }
}
