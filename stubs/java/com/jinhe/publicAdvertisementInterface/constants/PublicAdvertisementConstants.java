/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.constants;

/** Name under which the ad component registers its services. */
public class PublicAdvertisementConstants {
    public static final String COMPONENTNAME = "publicAdvertisement";
}
