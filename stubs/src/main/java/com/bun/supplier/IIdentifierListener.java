// Stand-in for the MSA OAID SDK (not served by a registry): the result callback.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
