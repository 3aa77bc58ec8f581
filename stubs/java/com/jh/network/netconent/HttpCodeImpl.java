package com.jh.network.netconent;

/** Stand-in for the network library's HTTP status receiver (outside library). */
public interface HttpCodeImpl {
    void setHttpCode(int code);
}
