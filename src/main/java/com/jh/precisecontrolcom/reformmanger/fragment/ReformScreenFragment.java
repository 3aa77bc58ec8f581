/*
 * Collects the filter inputs, embeds an area picker as a child fragment, and turns the values into
 * a ReformMangerScreenDto when the user confirms. The area choice is kept in level and parentCode
 * from the picker's callback. The dates come from the text fields, and the overdue box becomes the
 * expiration value. The host must call isShowDateLine before a confirm so that pageType names the
 * right tab. resetData and isShowDateLine both touch views, so they need onCreateView to have run.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;

import java.util.List;

/**
 * Filter panel of the rectification manager: check-date range, overdue only (the deadline line, shown on the
 * tabs whose tasks have a deadline running: 0 and 1) and an area from ReformChooseAreaFragment. "Sure" posts a
 * ReformMangerScreenDto whose pageType is the current tab, so the list of that tab reloads with it.
 */
public class ReformScreenFragment extends Fragment implements View.OnClickListener {
    /**
     * Optional. A confirm still posts the filter when no listener is set.
     */
    private OnClickListener listener;
    /**
     * Stays 0 until isShowDateLine runs.
     */
    private int pageType;
    /**
     * Both are null until an area is picked. They go back to null on reset or when the picker
     * returns an empty list.
     */
    private String level, parentCode;
    private EditText etBegin, etEnd;
    private CheckBox cbOverdue;
    private View llDateLine, rlArea, flArea;
    private TextView tvArea;

    public interface OnClickListener {
        void onClickSure(ReformMangerScreenDto screenDto);

        void onClickCancel();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reform_screen, container, false);
        etBegin = v.findViewById(R.id.et_begin_date);
        etEnd = v.findViewById(R.id.et_end_date);
        cbOverdue = v.findViewById(R.id.cb_overdue);
        llDateLine = v.findViewById(R.id.ll_date_line);
        rlArea = v.findViewById(R.id.rl_area);
        flArea = v.findViewById(R.id.fl_area);
        tvArea = v.findViewById(R.id.tv_area);
        rlArea.setOnClickListener(this);
        v.findViewById(R.id.tv_screen_sure).setOnClickListener(this);
        v.findViewById(R.id.tv_screen_cancel).setOnClickListener(this);

        // Lives in fl_area, which onClick shows when the area row is tapped and the picker's
        // callbacks hide again.
        ReformChooseAreaFragment areaFragment = new ReformChooseAreaFragment();
        areaFragment.setOnClickListener(new ReformChooseAreaFragment.OnClickListener() {
            @Override
            public void onClickCancel() {
                flArea.setVisibility(View.GONE);
            }

            @Override
            public void onClickSure(List<AreaInfoRes> checks) {
                flArea.setVisibility(View.GONE);
                // Only the first checked area counts, and an empty list clears the choice. For
                // example, one checked area with Level "4" sets level to "4" and parentCode to
                // that area's Code.
                AreaInfoRes area = checks.isEmpty() ? null : checks.get(0);
                level = area == null ? null : area.getLevel();
                parentCode = area == null ? null : area.getCode();
                tvArea.setText(area == null ? "" : area.getName());
            }

            @Override
            public void isHaveAreaDate(boolean isHave) {
                // The area row shows only when the picker reports that it has area data.
                rlArea.setVisibility(isHave ? View.VISIBLE : View.GONE);
            }
        });
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of losing it if that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.fl_area, areaFragment).commitAllowingStateLoss();
        return v;
    }

    /** Clears every filter value. */
    public void resetData() {
        etBegin.setText("");
        etEnd.setText("");
        cbOverdue.setChecked(false);
        level = null;
        parentCode = null;
        tvArea.setText("");
        flArea.setVisibility(View.GONE);
    }

    /** Remembers the tab the filter is for; the deadline line shows for the tabs with a running deadline. */
    public void isShowDateLine(int index) {
        pageType = index;
        // Tab 2 hides the deadline line and unchecks overdue, so a hidden box can't carry a stale
        // overdue filter into the next confirm.
        llDateLine.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
        if (index == 2) {
            cbOverdue.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_area) {
            flArea.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_screen_cancel) {
            if (listener != null) {
                listener.onClickCancel();
            }
        } else if (v.getId() == R.id.tv_screen_sure) {
            // Built fresh on each confirm, so later edits in the panel don't change a filter that
            // was already posted.
            ReformMangerScreenDto dto = new ReformMangerScreenDto();
            dto.setPageType(pageType);
            dto.setBeginDate(text(etBegin));
            dto.setEndDate(text(etEnd));
            // Only "1" or null is ever sent for expiration.
            dto.setExpiration(cbOverdue.isChecked() ? "1" : null);
            dto.setLevel(level);
            dto.setParentCode(parentCode);
            // Posted before the listener runs. Every registered subscriber receives it, and each
            // tab compares pageType to decide whether the filter is meant for it.
            EventControler.getDefault().post(dto);
            if (listener != null) {
                listener.onClickSure(dto);
            }
        }
    }

    /**
     * Trims the input and turns blank text into null, e.g. "   " gives null and " abc " gives
     * "abc".
     */
    private static String text(EditText et) {
        String s = et.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }
}
