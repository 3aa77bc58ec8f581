package com.jh.qgp.goodsinterface.constants;

/** Stand-in for the goods component's constants (com.jh.qgp.goodsinterface, outside this project). */
public class GoodsContants {
    public static final String QGPGOODSCOMPONENTNAME = "QGPGoodsComponent";
}
