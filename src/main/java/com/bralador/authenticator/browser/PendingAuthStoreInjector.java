/*
 * Sets PendingAuthStore's token generator directly on its package-private field; createState needs
 * it to make every state and verifier.
 */
package com.bralador.authenticator.browser;

import com.bralador.authenticator.utils.TokenGenerator;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class PendingAuthStoreInjector implements MembersInjector<PendingAuthStore> {
  @Override
  public void injectMembers(PendingAuthStore instance) {
  }

  public static void injectTokenGenerator(PendingAuthStore instance,
      TokenGenerator tokenGenerator) {
    instance.tokenGenerator = tokenGenerator;
  }
}
