// Stand-in for the MSA OAID SDK (not served by a registry): the ids a supporting device offers.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
