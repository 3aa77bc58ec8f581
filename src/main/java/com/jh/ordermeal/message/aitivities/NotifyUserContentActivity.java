/*
 * Sets up a RecyclerView with a BaseQuickAdapter, creates a NotityOrganPresenter for getType() and
 * asks it for the stored messages. The presenter answers through refreshData and setNetState. Item
 * taps go back to the presenter's goToExamp with the message's link fields. Subclasses change only
 * getType and getTitleText; both are called from onCreate, so the override takes effect there.
 */
package com.jh.ordermeal.message.aitivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.eventControler.EventControler;
import com.jh.ordermeal.R;
import com.jh.ordermeal.message.message.MessageDTO;
import com.jh.ordermeal.message.modle.OnUserRefreshEvent;
import com.jh.ordermeal.message.presenter.INotiyOrganView;
import com.jh.ordermeal.message.presenter.NotityOrganPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stored restaurant messages of the signed-in user, newest first; a tap opens what the message links to.
 * The list reloads when a new message of its kind arrives (OnUserRefreshEvent).
 */
public class NotifyUserContentActivity extends Activity implements INotiyOrganView {
    private NotityOrganPresenter presenter;
    private BaseQuickAdapter<MessageDTO, BaseViewHolder> adapter;
    private RecyclerView rvMessage;
    private TextView tvEmpty;

    public static void toStartActivity(Context context) {
        start(context, NotifyUserContentActivity.class);
    }

    /**
     * A non-Activity context, such as an application context, has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is added to start one.
     */
    static void start(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 1: restaurant messages; 2: medicine messages. */
    protected int getType() {
        return 1;
    }

    protected String getTitleText() {
        return "智慧餐饮通知";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_content);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive later through refreshData.
        adapter = new BaseQuickAdapter<MessageDTO, BaseViewHolder>(R.layout.item_notify_message, null) {
            @Override
            protected void convert(BaseViewHolder helper, MessageDTO item) {
                helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, formatTime(item.getSubTime()));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MessageDTO msg = adapter.getItem(position);
                presenter.goToExamp(NotifyUserContentActivity.this, msg.getUrlType(), msg.getItemId(), msg.getLinkUrl());
            }
        });
        rvMessage.setAdapter(adapter);
        // The presenter is created after the adapter and its listener, so its first answer finds
        // the list ready.
        presenter = new NotityOrganPresenter(this, this, getType());
        presenter.getDataBaseData(getType());
        // Registered after the first load is requested, and unregistered in onDestroy to match.
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(OnUserRefreshEvent event) {
        // Events for the other kind are ignored; for example, flag 2 does nothing on this screen
        // of type 1.
        if (event.flag == getType()) {
            presenter.getDataBaseData(getType());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no refresh event reaches the screen while it is
        // being torn down.
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setNetState(boolean visibility, boolean isNoData) {
        // true shows the empty text in place of the list, and false shows the list.
        tvEmpty.setVisibility(visibility ? View.VISIBLE : View.GONE);
        rvMessage.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshData(List<MessageDTO> list) {
        adapter.setNewData(list);
    }

    /** The stored receipt time (ms) as "yyyy-MM-dd HH:mm". */
    private static String formatTime(String subTime) {
        try {
            // subTime must be a decimal count of milliseconds; a null or non-numeric value makes
            // Long.parseLong throw NumberFormatException, and the row shows an empty time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(subTime)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
