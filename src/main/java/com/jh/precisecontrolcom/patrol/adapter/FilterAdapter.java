/*
 * Shows a list of AreaInfoRes entries as selectable text cells, storing each item's selected flag
 * on the item itself and reporting changes to one OnItemLinstener. A tap toggles the tapped item
 * and clears the one tapped before it, which is tracked through lastPosition. addData, removeData
 * and resetData change the data and report the new size through the same listener. getSelectData
 * reads the flags back, and the picker title comes from the level of the first item.
 */
package com.jh.precisecontrolcom.patrol.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jh.jhtool.baseapi.list.JHBaseListAdapter;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.amapcomponent.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends JHBaseListAdapter<AreaInfoRes> {
    private OnItemLinstener onItemLinstener; //选中后回调
    /**
     * Index of the last tapped row, or -1 when there is none; addData resets it because a new list
     * makes old indexes meaningless.
     */
    private int lastPosition=-1;
    private int lines;
    private int type;

    public FilterAdapter(Context context, List<AreaInfoRes> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void onBindData(ViewHolder holder, final AreaInfoRes bean, final int position, boolean flag) {
        // Only a value of 2 set through setLines changes the line count; any other value leaves
        // the TextView's own setting.
        TextView textView = holder.getView(R.id.text_value, TextView.class);
        if(lines==2) {
            textView.setLines(2);
        }
        TextUtil.setTextViewValue(textView,bean.getName(),"无数据");
        if (bean.isIsSelected()){
            setSelectState(textView,true);
        }else {
            setSelectState(textView,false);
        }
        //设置点击事件，点击后需要设置回调信息
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after tapping row 0, a tap on row 2 clears row 0's flag and sets row
                // 2's, then reports (row 2, true) and (row 0, false) in that order. Tapping row 2
                // again skips the clearing and just turns it off. The size check keeps a stale
                // index from a shrunk list from throwing.
                if (lastPosition!=-1&&lastPosition!=position) {
                    if(mData.size()>lastPosition) {
                        mData.get(lastPosition).setIsSelected(false);
                    }
                }
                // The flag is flipped before notifyDataSetChanged so that the rebind draws the new
                // style.
                bean.setIsSelected(!bean.isIsSelected());
                notifyDataSetChanged();
                if (onItemLinstener!=null) {
                    onItemLinstener.onSelectState(bean, bean.isIsSelected());
                    if (lastPosition!=-1&&lastPosition!=position) {
                        if(mData.size()>lastPosition) {
                            onItemLinstener.onSelectState(mData.get(lastPosition), false);
                        }
                    }
                }
                // Recorded even when the tap deselected the item, so the next tap elsewhere clears
                // an already cleared row with no visible effect.
                lastPosition = position;
            }
        });
    }

    /**
     *移除数据
     * @param list
     */
    public void  removeData(List<AreaInfoRes> list){
        if (null==mData){
            mData = new ArrayList<>();
        }
        // Items are matched through AreaInfoRes equals; the flags of removed items are cleared and
        // reported only when a listener is set.
        mData.removeAll(list);
        for (AreaInfoRes item: list) {
            if (onItemLinstener!=null) {
                item.setIsSelected(false);
                onItemLinstener.onSelectState(item, false);
            }
        }
        if (onItemLinstener!=null){
            onItemLinstener.dataSize(mData.size());
        }
        notifyDataSetChanged();
    }
    /**
     * 填充数据
     * @param list
     */
    public void  addData(List<AreaInfoRes> list){
        lastPosition = -1;
        if (null==mData){
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(list);
        if (onItemLinstener!=null){
            onItemLinstener.dataSize(mData.size());
            // The title is derived after the new items are in place, because getTitle reads the
            // first of them.
            onItemLinstener.title(getTitle());
        }
        notifyDataSetChanged();
    }

    //清除数据
    public void resetData(){
        if (mData==null){
          return;
        }
        // As in removeData, each flag is reset only when a listener is present, and the reported
        // size stays the same because no items are removed.
        for (AreaInfoRes bean: mData) {
            if (onItemLinstener!=null) {
                bean.setIsSelected(false);
                onItemLinstener.onSelectState(bean, false);

            }
        }
        if (onItemLinstener!=null){
            onItemLinstener.dataSize(mData.size());
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中状态的样式差别
     */
    private void setSelectState(TextView textView, boolean select){
        if (select){ //选中
            textView.setBackgroundResource(R.drawable.bg_filter_item_select);
            textView.setTextColor(Color.parseColor("#04A174"));
        }else {
            textView.setBackgroundResource(R.drawable.bg_filter_item);
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }
    public interface OnItemLinstener{
        void onSelectState(AreaInfoRes data,boolean select); // 状态改变回调
        void dataSize(int size);  //数据源改变是回调接口
        void title(String title);
    }

    /**设置监听器*/
    public void setOnItemLinstener (OnItemLinstener linstener){
        this.onItemLinstener = linstener;
    }

    public void setLines(int lines, int type) {
        this.lines = lines;
        this.type = type;
    }

    //选择弹窗的title
    private String getTitle(){
        // Only the first item's level is consulted: "3" yields the district title, while an empty
        // list or a level outside "1" to "5" yields "".
        if (mData!=null&&mData.size()>0){
            if ("1".equals(mData.get(0).getLevel())){
                return "选择省份";
            }else if ("2".equals(mData.get(0).getLevel())){
                return "选择城市";
            }else if ("3".equals(mData.get(0).getLevel())){
                return "选择大区";
            }else if ("4".equals(mData.get(0).getLevel())){
                return "选择街道";
            }else if ("5".equals(mData.get(0).getLevel())){
                return "选择社区";
            }
        }
        return "";
    }

    public List<AreaInfoRes> getSelectData(){
        // Returns a new list in data order, which is empty but never null when nothing is selected
        // or the data is unset.
        List<AreaInfoRes> list = new ArrayList<>();
        if (null!=mData&&mData.size()>0){
            for (AreaInfoRes data: mData) {
                if (data.isIsSelected()){
                    list.add(data);
                }
            }
        }
        return list;
    }
}
