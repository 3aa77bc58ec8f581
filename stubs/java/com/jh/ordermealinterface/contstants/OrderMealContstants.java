package com.jh.ordermealinterface.contstants;

/** Stand-in for the order-meal component interface's constants (other component's interface). */
public class OrderMealContstants {
    public static final String ORDER_MEAL_COMPONENT_TOKEN = "order_meal_component_token";
}
