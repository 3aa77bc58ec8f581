package com.jh.publicshareinterface.model;

/** Stand-in for the share component's share-info bean (other component's interface); only named as a type. */
public class GetShareInfoDTO {
}
