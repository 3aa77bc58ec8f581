package com.jh.backend;

/** Stand-in backend paths of one part of the app (see StandInBackend). */
class CheckoutRoutes {
    static void register(StandInBackend b) {
    }
}
