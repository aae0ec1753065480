// Stand-in for the app's server (part of stubs/server, not the real backend): the Mine page and the shopkeeper's store shop.
package com.ixdavio.supplier.server;

final class MineRoutes {
    private final Store store;

    MineRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
    }
}
