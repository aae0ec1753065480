// Stand-in for the app's server (part of stubs/server, not the real backend): live rooms, for the anchor and the viewer.
package com.ixdavio.supplier.server;

final class LiveRoutes {
    private final Store store;

    LiveRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
    }
}
