package com.jh.messagecentercomponentinterface.event;

import android.content.Context;

/** Stand-in for the message centre component's BusinessMessageClickEvent (outside this project): the user tapped a business entry. */
public class BusinessMessageClickEvent {
    private Context context;
    private String json;

    public BusinessMessageClickEvent(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    public Context getContext() {
        return context;
    }

    public String getJson() {
        return json;
    }
}
