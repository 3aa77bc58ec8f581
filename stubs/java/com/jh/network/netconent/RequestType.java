package com.jh.network.netconent;

/** Stand-in for the network library's request methods (outside library). */
public enum RequestType {
    GET, POST, PUT
}
