package com.jh.common.app.application;

import com.jh.host.HostSettings;

/**
 * Stand-in for the common library's server address table (outside library, not part of this project):
 * the addresses come from assets/address.properties and point at the stand-in backend on this machine.
 */
public class AddressConfig {
    private static final AddressConfig INSTANCE = new AddressConfig();

    public static AddressConfig getInstance() {
        return INSTANCE;
    }

    public String getAddress(String key) {
        return HostSettings.address(key);
    }
}
