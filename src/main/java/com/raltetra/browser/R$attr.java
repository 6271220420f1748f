package com.raltetra.browser;

/**
 * Empty: no custom attribute IDs exist, so any reference to an R$attr field will not compile.
 */
public final class R$attr {
}
