/*
 * Feeds WidgetLocalData entries to a ListView and reuses item views through a holder kept in each
 * view's tag. getView inflates the subclass's layout only when no recycled view is passed in and
 * creates one holder per view. It then has that holder refresh from the entry at the given
 * position.
 */
package com.bratetia.x3widget.configActivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetia.x3widget.configActivity.holder.BaseWidgetConfigListItemHolder;
import com.bratetia.x3widget.function.base.WidgetLocalData;

import java.util.List;

public abstract class BaseWidgetConfigListAdapter extends BaseAdapter {
    protected Context context;
    protected List<WidgetLocalData> dataList;

    public BaseWidgetConfigListAdapter(Context context, List<WidgetLocalData> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an entry's id changes if the list is reordered.
        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BaseWidgetConfigListItemHolder listItemHolder;
        //ListItemView为空执行的方法
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Passing the parent with attachToRoot false keeps the parent's layout params but
            // leaves attaching to the ListView itself.
            view = inflater.inflate(getItemResId(), viewGroup, false);
            listItemHolder = createListItemHolder(view);
            view.setTag(listItemHolder);
        } else {//获取ListItemHolder
            // A recycled view already carries the holder stored when it was inflated, so its child
            // views are not looked up again.
            listItemHolder = (BaseWidgetConfigListItemHolder)view.getTag();
        }
        //获取ListItem中的元素
        WidgetLocalData item = this.dataList.get(position);

        listItemHolder.refreshUI(item);
        return view;
    }

    protected abstract int getItemResId();

    protected abstract BaseWidgetConfigListItemHolder createListItemHolder(View view);
}
