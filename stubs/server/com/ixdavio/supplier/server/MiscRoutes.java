// Stand-in for the app's server (part of stubs/server, not the real backend): messages, school, buyer coupons, the Find feed and the other screens.
package com.ixdavio.supplier.server;

final class MiscRoutes {
    private final Store store;

    MiscRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
    }
}
