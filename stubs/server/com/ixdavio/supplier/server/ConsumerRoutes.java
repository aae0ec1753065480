// Stand-in for the app's server (part of stubs/server, not the real backend): the consumer's home, goods, search, cart, orders and payment.
package com.ixdavio.supplier.server;

final class ConsumerRoutes {
    private final Store store;

    ConsumerRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
    }
}
