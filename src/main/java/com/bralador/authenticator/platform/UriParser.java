/*
 * Converts a string into an Android Uri through Uri.parse, exposed as an instance method.
 */
package com.bralador.authenticator.platform;

import android.net.Uri;

public class UriParser {
  public Uri parse(String url) {
    return Uri.parse(url);
  }
}
