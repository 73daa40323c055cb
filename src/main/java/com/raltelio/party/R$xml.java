/*
 * Id of the network_security_config XML resource; instances are blocked.
 */
package com.raltelio.party;

public final class R$xml {
    public static final int network_security_config= 2132082689;

    private R$xml() {}
}
