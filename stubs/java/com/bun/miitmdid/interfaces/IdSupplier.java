// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor library that no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
